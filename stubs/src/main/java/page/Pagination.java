package page;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's paging library: one page of results with its current page, page size and total record count. */
public class Pagination<T> implements Serializable {

    private int currpage = 1;
    private int pagenum = 10;
    private int record;
    private List<T> resultList;

    public Pagination() {
    }

    /** A page of currpage (the first when unset) and pagenum rows (none when unset). */
    public Pagination(Integer currpage, Integer pagenum) {
        this.currpage = currpage == null ? 1 : currpage;
        this.pagenum = pagenum == null ? 0 : pagenum;
    }

    public int getCurrpage() {
        return currpage;
    }

    public void setCurrpage(int currpage) {
        this.currpage = currpage;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public List<T> getResultList() {
        return resultList;
    }

    public void setResultList(List<T> resultList) {
        this.resultList = resultList;
    }
}
