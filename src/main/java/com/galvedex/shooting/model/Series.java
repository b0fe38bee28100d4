/*
 * Plain holder tying a series number and type to a session, with a toString that prints all four
 * numbers.
 */
package com.galvedex.shooting.model;

public class Series {

    private long id=0;
    private long sessionId =0;
    private long seriesNo=0;
    /**
     * seriesType has no initializer but is still 0, as any long field defaults to.
     */
    private long seriesType;

    /*get and set methods for id*/
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /*get and set methods for seriesno*/
    public long getSeriesNo() {
        return seriesNo;
    }

    public void setSeriesNo(long seriesNo) {
        this.seriesNo = seriesNo;
    }
    /*get and set methods for series type*/

    public long getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(long seriesType) {
        this.seriesType = seriesType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // With id 3, sessionId 1, seriesNo 2 and seriesType 0 this gives Series{id=3, sessionId=1,
        // seriesNo=2, seriesType=0}.
        return "Series{" +
                "id=" + id +
                ", sessionId=" + sessionId +
                ", seriesNo=" + seriesNo +
                ", seriesType=" + seriesType +
                '}';
    }
}
