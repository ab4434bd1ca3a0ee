/*
 * Holds a start and an end date and answers whether two such spans share time. Overlap treats
 * touching endpoints as shared and checks nothing first. Intersects first requires both spans to
 * run forwards, then treats spans that only touch as separate.
 */
package fenroNix.Trading.ComponentModel;

public class TimePeriod {

    private java.util.Date start;
    public final java.util.Date getStart() {
        return start;
    }
    public final void setStart(java.util.Date value) {
        start = value;
    }

    private java.util.Date end;
    public final java.util.Date getEnd() {
        return end;
    }
    public final void setEnd(java.util.Date value) {
        end = value;
    }

    /**
     * Both ends start at the epoch, so the period counts as valid but not as a valid range, since
     * start equals end.
     */
    public TimePeriod() {
        start = new java.util.Date(0);
        end = new java.util.Date(0);
    }
    public TimePeriod(java.util.Date startDate, java.util.Date endDate) {
        start = startDate;
        end = endDate;
    }
    public final boolean getValid() {
        return start != null && end != null;
    }
    public final boolean getValidRange() {
        // A null end fails getValid first, so compareTo is never reached with a null.
        return (this.getValid() && this.getStart().compareTo(this.getEnd()) < 0);
    }
    /**
     * Inclusive test: the later-starting period must begin no later than the other one ends. For A
     * = 10..20 and B = 20..30, B starts later and 20 <= 20, so the result is true.
     */
    public static boolean Overlap(TimePeriod periodA, TimePeriod periodB) {
        if (periodA.getStart().compareTo(periodB.getStart()) > 0) {
            return (periodA.getStart().compareTo(periodB.getEnd()) <= 0);
        } else {
            return (periodB.getStart().compareTo(periodA.getEnd()) <= 0);
        }
    }
    public static boolean Intersects(TimePeriod periodA, TimePeriod periodB) {
        // both periods must have a start strictly before their end
        if (!periodA.getValidRange() || !periodB.getValidRange()) {
            throw new IllegalArgumentException("Invalid Time Period");
        }
        if (periodA.getStart().equals(periodA.getEnd()) || periodB.getStart().equals(periodB.getEnd())) {
            return false;
        }
        // A shared start or a shared end means shared time, even when one period lies wholly
        // inside the other.
        if (periodA.getStart().equals(periodB.getStart()) || periodA.getEnd().equals(periodB.getEnd())) {
            return true;
        }
        // When A starts first, it meets B if it ends inside B or runs past B's end. For A = 10..20
        // and B = 20..30 neither holds, so touching spans return false here; A = 10..25 returns
        // true.
        if (periodA.getStart().compareTo(periodB.getStart()) < 0) {
            if (periodA.getEnd().compareTo(periodB.getStart()) > 0 && periodA.getEnd().compareTo(periodB.getEnd()) < 0) {
                return true;
            }
            if (periodA.getEnd().compareTo(periodB.getEnd()) > 0) {
                return true;
            }
        } else {
            // Mirror case with B starting first; ties on start were already handled above.
            if (periodB.getEnd().compareTo(periodA.getStart()) > 0 && periodB.getEnd().compareTo(periodA.getEnd()) < 0) {
                return true;
            }
            if (periodB.getEnd().compareTo(periodA.getEnd()) > 0) {
                return true;
            }
        }
        return false;
    }
}
