/*
 * Serializable model holding a single floxBrick string, which only its one constructor assigns.
 */
package com.quanerex.android.drawer.storage;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class DrawerLocalStorage implements Serializable {

    private static final long serialVersionUID = 1551570035289302402L;

    private String floxBrick;

    public DrawerLocalStorage(String floxBrick) {
        this.floxBrick = floxBrick;
    }
}
