/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.velmerel.focus.camera.filtersAll.helper;

public class SlowMotionVideoEncoder
{
}
