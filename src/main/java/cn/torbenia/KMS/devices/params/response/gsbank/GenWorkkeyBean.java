/*
 * Holds the result of generating two work keys, zek and zak, each described by three parallel
 * strings: a zmk value, a cv value and an alias. The six fields pair one to one with their getters
 * and setters, with no validation or link between them, so a bean with only one half set leaves
 * the other key's three fields null.
 */
package cn.torbenia.KMS.devices.params.response.gsbank;

import java.io.Serializable;

public class GenWorkkeyBean implements Serializable {
    /**
     * The zek group and the zak group below mirror each other, so when adding a field keep both
     * groups and toString in step.
     */
    private String zekZmk;
    private String zekCv;
    private String zekAlias;
    private String zakZmk;
    private String zakCv;
    private String zakAlias;

    /**
     * Prints all six fields, so a new field appears in this string form only if it is added here
     * by hand.
     */
    @Override
    public String toString() {
        return "GenWorkkeyBean{" +
                "zekZmk='" + zekZmk + '\'' +
                ", zekCv='" + zekCv + '\'' +
                ", zekAlias='" + zekAlias + '\'' +
                ", zakZmk='" + zakZmk + '\'' +
                ", zakCv='" + zakCv + '\'' +
                ", zakAlias='" + zakAlias + '\'' +
                '}';
    }

    public String getZekZmk() {
        return zekZmk;
    }

    public void setZekZmk(String zekZmk) {
        this.zekZmk = zekZmk;
    }

    public String getZekCv() {
        return zekCv;
    }

    public void setZekCv(String zekCv) {
        this.zekCv = zekCv;
    }

    public String getZekAlias() {
        return zekAlias;
    }

    public void setZekAlias(String zekAlias) {
        this.zekAlias = zekAlias;
    }

    public String getZakZmk() {
        return zakZmk;
    }

    public void setZakZmk(String zakZmk) {
        this.zakZmk = zakZmk;
    }

    public String getZakCv() {
        return zakCv;
    }

    public void setZakCv(String zakCv) {
        this.zakCv = zakCv;
    }

    public String getZakAlias() {
        return zakAlias;
    }

    public void setZakAlias(String zakAlias) {
        this.zakAlias = zakAlias;
    }
}
