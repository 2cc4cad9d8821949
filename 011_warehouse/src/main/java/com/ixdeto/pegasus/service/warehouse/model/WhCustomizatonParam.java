/*
 * Data holder for one parameter row: working days held as a string, a pieces-per-day count, a type
 * code and an id. WhCustomizatonParamExample filters these rows by type.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhCustomizatonParam {

    /**
     * Kept as one String. Any parsing of its contents happens outside this class.
     */
    private String workingDays;

    private Integer piecePerDay;

    /**
     * The column filtered by WhCustomizatonParamExample.andTypeEqualTo.
     */
    private Integer type;

    private Long id;

    public String getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
    }

    public Integer getPiecePerDay() {
        return piecePerDay;
    }

    public void setPiecePerDay(Integer piecePerDay) {
        this.piecePerDay = piecePerDay;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
