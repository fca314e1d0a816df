package com.solvovia;

/** Base of the behaviors that move a sheet view. */
public abstract class SheetBehaviorBase {
}
