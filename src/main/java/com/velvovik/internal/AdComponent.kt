package com.velvovik.internal

/**
 * A part of the ad engine. Declares no members.
 */
interface AdComponent
