/*
 * Defines APMPP as a subclass that adds nothing to PMSX and is built through PMSX's no-argument
 * constructor.
 */
package com.galrolio.taagblbl

class APMPP : PMSX()
