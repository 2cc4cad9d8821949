/*
 * Holds four parallel lists that describe a putaway execution: task ids, actual putaway
 * quantities, short quantities and shelf codes.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WhWmsPutawayExcuVO implements Serializable{
    
    /**
     * Each list starts empty rather than null, so callers can append without a null check; the
     * class does not keep the four lists the same length, and it does not tie entries together.
     */
    private List<Long> taskId=new ArrayList<Long>();

    private List<Integer> putawayAmount=new ArrayList<Integer>();//实际上架的数量
    
    private List<Integer> shortAmount=new ArrayList<Integer>();//短波数
    
    private List<String> shelvesCode=new ArrayList<String>();

    public List<Long> getTaskId() {
        return taskId;
    }

    public void setTaskId(List<Long> taskId) {
        this.taskId = taskId;
    }

    public List<Integer> getPutawayAmount() {
        return putawayAmount;
    }

    public void setPutawayAmount(List<Integer> putawayAmount) {
        this.putawayAmount = putawayAmount;
    }

    public List<Integer> getShortAmount() {
        return shortAmount;
    }

    /**
     * Each setter replaces a whole list, and passing null here undoes the empty default.
     */
    public void setShortAmount(List<Integer> shortAmount) {
        this.shortAmount = shortAmount;
    }

    public List<String> getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(List<String> shelvesCode) {
        this.shelvesCode = shelvesCode;
    }
    
}
