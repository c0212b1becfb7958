package com.rdyvs.mbdgranjhbm

/** A background picture choice. */
class PMWC(var iconId: Int)
