package com.quanerex.android.mivitra.webkitcomponent.commands;

import X.c_2;

/**
 * Adds no members; all behaviour comes from the superclass.
 */
public class FileProviderCustom extends c_2 {
}
