package com.quanerex.android.remedy.unified_onboarding.dtos;

/**
 * Where a place detail puts the place: its coordinates.
 */
public class Place {
    public double latitude;
    public double longitude;
}
