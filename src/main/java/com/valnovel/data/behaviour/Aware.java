package com.valnovel.data.behaviour;

/*
 * This interface combines the traits and functions 
 * of Actionable, Analyzable, Billable and Triggerable.
 */
public interface Aware extends Actionable, Analyzable, Billable, Triggerable{

}
