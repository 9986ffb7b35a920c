// Stand-in for MultipleImageSelect's Album model (JitPack only): an album name and its cover image path.
package com.darsh.multipleimageselect.models;

public class Album {
    public String name;
    public String cover;

    public Album(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }
}
