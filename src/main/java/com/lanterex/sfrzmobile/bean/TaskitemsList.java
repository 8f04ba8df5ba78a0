/*
 * Value object for a task item: idenid, tabletime and an amount kept in the field money. equals
 * and hashCode compare all three fields and handle nulls, so equal items behave as one entry in
 * hash-based collections. The amount is read and written through getPrice and setPrice.
 */
package com.lanterex.sfrzmobile.bean;

public class TaskitemsList {
    private String idenid;
    private String tabletime;
    private String money;

    public TaskitemsList() {
    }

    public TaskitemsList(String idenid, String tabletime, String money) {
        this.idenid = idenid;
        this.tabletime = tabletime;
        this.money = money;
    }

    @Override
    public String toString() {
        // Example: idenid "A1", tabletime "T" and money "5" give {idenid:'A1',
        // tabletime:'T',money:'5'}; a null field prints as 'null'.
        return "{" +
                "idenid:'" + idenid + '\'' +
                ", tabletime:'" + tabletime + '\'' +
                ",money:'" + money + '\'' +
                '}';
    }

    public String getIdenid() {
        return idenid;
    }

    public void setIdenid(String idenid) {
        this.idenid = idenid;
    }

    public String getTabletime() {
        return tabletime;
    }

    public void setTabletime(String tabletime) {
        this.tabletime = tabletime;
    }

    public String getPrice() {
        return money;
    }

    public void setPrice(String price) {
        this.money = price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so an instance of a subclass never equals a TaskitemsList.
        if (o == null || getClass() != o.getClass()) return false;

        TaskitemsList that = (TaskitemsList) o;

        // Two null idenid values count as equal; a null and a non-null value do not.
        if (idenid != null ? !idenid.equals(that.idenid) : that.idenid != null) return false;
        if (tabletime != null ? !tabletime.equals(that.tabletime) : that.tabletime != null)
            return false;
        return money != null ? money.equals(that.money) : that.money == null;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, and each step multiplies by 31 before adding the next field,
        // which keeps the hash consistent with equals.
        int result = idenid != null ? idenid.hashCode() : 0;
        result = 31 * result + (tabletime != null ? tabletime.hashCode() : 0);
        result = 31 * result + (money != null ? money.hashCode() : 0);
        return result;
    }
}
