package com.rdyvs.mbdgranjhbm

/** A feeling choice: its icon and name. */
class PMWB(var iconId: Int, var name: String)
