/*
 * Payload subtype whose four capability flags all return false. It adds no state, and its
 * constructor only calls the parent's no-argument constructor.
 */
package com.valnovel.event.payload;

import java.io.Serializable;

public class OkReturnPayload extends BasePayload implements Serializable {
  private static final long serialVersionUID = 1L;

  public OkReturnPayload(){
    super();
  }

  @Override
  public boolean isActionable() {
    return false;
  }

  @Override
  public boolean isAnalyzable() {
    return false;
  }

  @Override
  public boolean isBillable() {
    return false;
  }

  @Override
  public boolean isTriggerable() {
    return false;
  }

  

}
