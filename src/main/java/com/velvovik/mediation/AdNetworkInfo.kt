package com.velvovik.mediation

/**
 * A network placement as mediation sees it.
 */
interface AdNetworkInfo
