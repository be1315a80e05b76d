package com.google.android.gles_jni;

/** Test-only: takes the place of Android's GLImpl, whose static init is native. */
public class GLImpl {
}
