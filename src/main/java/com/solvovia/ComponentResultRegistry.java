package com.solvovia;

/** The result registry an activity component owns. */
public class ComponentResultRegistry extends ResultRegistry {
}
