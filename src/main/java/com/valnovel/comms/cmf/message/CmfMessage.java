/*
 * Declares a message class with no fields or methods.
 */
package com.valnovel.comms.cmf.message;

public class CmfMessage 
{

  
}
