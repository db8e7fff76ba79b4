/*
 * Groups entry and exit operation settings for the scanner: a method type id and an order id for
 * each direction, and short flags for ID scanning, manual ID input, contact number, occupant
 * count, visitor purpose and PIN tap. Every field is a primitive short with a plain getter and
 * setter, so any field never set reads as 0. The class has only the implicit no-argument
 * constructor.
 */
package com.valnovel.license.scanner.dao.model;

public class ScannerOpsParameterConfig {
    private long id;
    
    /**
     * Entry and exit each have a method type id and an order id, paired by prefix; the two sides
     * are set independently and nothing here keeps them consistent.
     */
    private short entryMethodTypeId;
    
    private short entryOrderId;
    
    /**
     * Unlike the contact number and occupant count flags, the two ID input flags carry no entry or
     * exit prefix and hold a single value each.
     */
    private short allowIDScanEnabled;
    
    private short allowIDManualInputEnabled;
    
    private short exitMethodTypeId;
    
    private short exitOrderId;
    
    /**
     * Contact number and occupant count flags come in entry and exit pairs, while visitor purpose
     * exists only for entry.
     */
    private short entryContactNumberEnabled;
    
    private short exitContactNumberEnabled;
    
    private short entryOccupantCountEnabled;
    
    private short exitOccupantCountEnabled;
    
    private short entryVisitorPurposeEnabled;

    /**
     * Has no entry or exit prefix and no paired field in this class.
     */
    private short pinTapEnabled;

    /**
     * Each getter returns the stored short as set, with no range check and no mapping to a
     * boolean.
     */
    public short getEntryMethodTypeId() {
        return entryMethodTypeId;
    }

    public void setEntryMethodTypeId(short entryMethodTypeId) {
        this.entryMethodTypeId = entryMethodTypeId;
    }

    public short getEntryOrderId() {
        return entryOrderId;
    }

    public void setEntryOrderId(short entryOrderId) {
        this.entryOrderId = entryOrderId;
    }

    public short getAllowIDScanEnabled() {
        return allowIDScanEnabled;
    }

    public void setAllowIDScanEnabled(short allowIDScanEnabled) {
        this.allowIDScanEnabled = allowIDScanEnabled;
    }

    public short getAllowIDManualInputEnabled() {
        return allowIDManualInputEnabled;
    }

    public void setAllowIDManualInputEnabled(short allowIDManualInputEnabled) {
        this.allowIDManualInputEnabled = allowIDManualInputEnabled;
    }

    public short getExitMethodTypeId() {
        return exitMethodTypeId;
    }

    public void setExitMethodTypeId(short exitMethodTypeId) {
        this.exitMethodTypeId = exitMethodTypeId;
    }

    public short getExitOrderId() {
        return exitOrderId;
    }

    public void setExitOrderId(short exitOrderId) {
        this.exitOrderId = exitOrderId;
    }

    public short getEntryContactNumberEnabled() {
        return entryContactNumberEnabled;
    }

    public void setEntryContactNumberEnabled(short entryContactNumberEnabled) {
        this.entryContactNumberEnabled = entryContactNumberEnabled;
    }

    public short getExitContactNumberEnabled() {
        return exitContactNumberEnabled;
    }

    public void setExitContactNumberEnabled(short exitContactNumberEnabled) {
        this.exitContactNumberEnabled = exitContactNumberEnabled;
    }

    public short getEntryOccupantCountEnabled() {
        return entryOccupantCountEnabled;
    }

    public void setEntryOccupantCountEnabled(short entryOccupantCountEnabled) {
        this.entryOccupantCountEnabled = entryOccupantCountEnabled;
    }

    public short getExitOccupantCountEnabled() {
        return exitOccupantCountEnabled;
    }

    public void setExitOccupantCountEnabled(short exitOccupantCountEnabled) {
        this.exitOccupantCountEnabled = exitOccupantCountEnabled;
    }

    public short getEntryVisitorPurposeEnabled() {
        return entryVisitorPurposeEnabled;
    }

    public void setEntryVisitorPurposeEnabled(short entryVisitorPurposeEnabled) {
        this.entryVisitorPurposeEnabled = entryVisitorPurposeEnabled;
    }


    public short getPinTapEnabled() {
        return pinTapEnabled;
    }

    public void setPinTapEnabled(short pinTapEnabled) {
        this.pinTapEnabled = pinTapEnabled;
    }

    /**
     * Lists all thirteen fields, id included, in declaration order, so two configurations can be
     * compared line for line in logs.
     */
    @Override
    public String toString() {
        return "ScannerOpsParameterConfig{" +
                "id=" + id +
                ", entryMethodTypeId=" + entryMethodTypeId +
                ", entryOrderId=" + entryOrderId +
                ", allowIDScanEnabled=" + allowIDScanEnabled +
                ", allowIDManualInputEnabled=" + allowIDManualInputEnabled +
                ", exitMethodTypeId=" + exitMethodTypeId +
                ", exitOrderId=" + exitOrderId +
                ", entryContactNumberEnabled=" + entryContactNumberEnabled +
                ", exitContactNumberEnabled=" + exitContactNumberEnabled +
                ", entryOccupantCountEnabled=" + entryOccupantCountEnabled +
                ", exitOccupantCountEnabled=" + exitOccupantCountEnabled +
                ", entryVisitorPurposeEnabled=" + entryVisitorPurposeEnabled +
                ", pinTapEnabled=" + pinTapEnabled +
                '}';
    }
}
