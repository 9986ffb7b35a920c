// Stand-in for android-image-picker's ImagePickerMode (JitPack only).
package com.esafirm.imagepicker.features;

public enum ImagePickerMode { SINGLE, MULTIPLE }
