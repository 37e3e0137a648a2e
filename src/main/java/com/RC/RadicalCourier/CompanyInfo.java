/*
 * Holds one company's id, name, three address lines and telephone number as strings, which
 * CompanyList reads to fill its rows.
 */
package com.RC.RadicalCourier;

public class CompanyInfo {
    String companyID, companyName, add1, add2, add3, tel;

    /**
     * Leaves every field null, so a row built from it shows the text "null" wherever these values
     * are joined into strings.
     */
    public CompanyInfo(){
    }

    public CompanyInfo(String companyID, String companyName, String add1, String add2, String add3, String tel){
        this.companyID = companyID;
        this.companyName = companyName;
        this.add1 = add1;
        this.add2 = add2;
        this.add3 = add3;
        this.tel = tel;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName(){
        return companyName;
    }

    public String getAdd1(){
        return add1;
    }

    public String getAdd2(){
        return add2;
    }

    public String getAdd3(){
        return add3;
    }

    public String getTel(){
        return tel;
    }

}
