/*
 * Carries a single selected scanner function type id, plus an id field that only toString reads.
 */
package com.valnovel.license.scanner.dao.model;

public class ScannerFunctionSelectConfig {
    private long id;

    private int scannerFunctionTypeId;

    public ScannerFunctionSelectConfig()
    {

    }

    /**
     * The type id is stored unchecked; zero, negative or unknown values pass through unchanged.
     */
    public ScannerFunctionSelectConfig(int scannerFunctionTypeId)
    {
        this.scannerFunctionTypeId = scannerFunctionTypeId;
    }
    
    public int getScannerFunctionTypeId() {
        return scannerFunctionTypeId;
    }

    public void setScannerFunctionTypeId(int scannerFunctionTypeId) {
        this.scannerFunctionTypeId = scannerFunctionTypeId;
    }

    /**
     * A new instance built with 3 prints as ScannerFunctionSelectConfig{id=0,
     * scannerFunctionTypeId=3}, since id keeps its default of 0.
     */
    @Override
    public String toString() {
        return "ScannerFunctionSelectConfig{" +
                "id=" + id +
                ", scannerFunctionTypeId=" + scannerFunctionTypeId +
                '}';
    }
}
