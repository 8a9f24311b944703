/*
 * Holds one time-sharing point whose price, average, turnover and flag values are kept as strings,
 * keyed by a timestamp. Ordering, equality and hashing all use timeMills alone, so two items at
 * the same time count as equal even if their prices differ, and sorting a list orders it by time.
 */
package com.valbetor.quolib.vo;

public class TimeSharingItem implements Comparable<TimeSharingItem> {

    /**
     * compareTo unboxes this on both items, so both must be non-null before sorting; equals and
     * hashCode do accept null.
     */
    private Long timeMills;

    private String nowPrice = "";
    private String averagePrice = "";
    private String turnover = "";

    /**
     * Defaults to "Y" rather than empty like the other strings.
     */
    private String isAddFive = "Y";
    private String open = "";//表示开市

    public String getAveragePrice() {
        return averagePrice;
    }

    public Long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(Long timeMills) {
        this.timeMills = timeMills;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getIsAddFive() {
        return isAddFive;
    }

    public void setIsAddFive(String isAddFive) {
        this.isAddFive = isAddFive;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    @Override
    public int compareTo(TimeSharingItem o) {
        // Example: times 1000 and 2000 give a difference of -1000, so the result is -1; equal
        // times give 0.
        if (timeMills - o.timeMills > 0) {
            return 1;
        } else if (timeMills - o.timeMills == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeSharingItem that = (TimeSharingItem) o;
        return timeMills != null ? timeMills.equals(that.timeMills) : that.timeMills == null;
    }

    @Override
    public int hashCode() {
        return timeMills != null ? timeMills.hashCode() : 0;
    }
}
