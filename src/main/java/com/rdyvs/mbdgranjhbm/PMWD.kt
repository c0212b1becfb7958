package com.rdyvs.mbdgranjhbm

/** A weather choice: its icon and name. */
class PMWD(var iconId: Int, var name: String)
