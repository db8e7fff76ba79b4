/*
 * Carries one user trigger entry: an owner type id, an owner id, a trigger type id, a user id, an
 * effective date and an expiry date, a maximum access count, a suspended value and a secret
 * string. It is a plain serializable bean with getters, setters and a toString. Nothing here
 * checks that the effective date comes before the expiry date or that the count is positive.
 */
package com.valnovel.data.model;

import java.io.Serializable;
import java.util.Date;

public class OrganisationUserTrigger implements Serializable {

  private static final long serialVersionUID = -290656508475290660L;
  private long id;
  private long triggerownerTypeId;
  private long triggerOwnerId;
  private long triggerTypeId;
  private long userId;
  /**
   * Date is mutable, and these setters and getters store and return the same object without
   * copying it. A caller that later changes a Date it set or fetched therefore also changes this
   * record.
   */
  private Date effectiveDate;
  private Date expiryDate;
  private int maxAccessCount;
  /**
   * Kept as a short rather than a boolean, and the setter stores whatever short it is given.
   */
  private short suspended;
  private String secret;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getTriggerownerTypeId() {
    return triggerownerTypeId;
  }

  public void setTriggerownerTypeId(long triggerownerTypeId) {
    this.triggerownerTypeId = triggerownerTypeId;
  }

  public long getTriggerOwnerId() {
    return triggerOwnerId;
  }

  public void setTriggerOwnerId(long triggerOwnerId) {
    this.triggerOwnerId = triggerOwnerId;
  }

  public long getTriggerTypeId() {
    return triggerTypeId;
  }

  public void setTriggerTypeId(long triggerTypeId) {
    this.triggerTypeId = triggerTypeId;
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public Date getEffectiveDate() {
    return effectiveDate;
  }

  public void setEffectiveDate(Date effectiveDate) {
    this.effectiveDate = effectiveDate;
  }

  public Date getExpiryDate() {
    return expiryDate;
  }

  public void setExpiryDate(Date expiryDate) {
    this.expiryDate = expiryDate;
  }

  public int getMaxAccessCount() {
    return maxAccessCount;
  }

  public void setMaxAccessCount(int maxAccessCount) {
    this.maxAccessCount = maxAccessCount;
  }

  public short getSuspended() {
    return suspended;
  }

  public void setSuspended(short suspended) {
    this.suspended = suspended;
  }

  public String getSecret() {
    return secret;
  }

  public void setSecret(String secret) {
    this.secret = secret;
  }

  @Override
  public String toString() {
    return "OrganisationUserTrigger{" + "id=" + id + ", triggerownerTypeId=" + triggerownerTypeId + ", triggerOwnerId=" + triggerOwnerId + ", triggerTypeId=" + triggerTypeId
            + ", userId=" + userId + ", effectiveDate=" + effectiveDate + ", expiryDate=" + expiryDate + ", maxAccessCount=" + maxAccessCount + ", suspended=" + suspended
            + ", secret=" + secret + '}';
  }

}
