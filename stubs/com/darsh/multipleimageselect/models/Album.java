// Stand-in for MultipleImageSelect's Album model (JitPack only): an album name (a) and its cover image path (b).
package com.darsh.multipleimageselect.models;

public class Album {
    public String a;
    public String b;

    public Album(String name, String cover) {
        a = name;
        b = cover;
    }
}
