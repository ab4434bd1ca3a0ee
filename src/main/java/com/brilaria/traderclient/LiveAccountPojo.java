/*
 * Plain mutable holder for one live account request. Each getter returns what its setter last
 * stored, or null before any call, and no setter checks or converts its value.
 */
package com.brilaria.traderclient;

/**
 * The details of a live account request, as entered on the live account screen. The proof
 * fields hold the server paths returned by the file uploads.
 */
public class LiveAccountPojo {
    private String name;
    /**
     * Kept as text; no date format is checked or parsed here.
     */
    private String dob;
    private String email;
    /**
     * Stored apart from phone; nothing here combines the two.
     */
    private String countryCode;
    private String phone;
    private String address;
    /**
     * The three proof fields are set independently, so a request may carry any subset of them.
     */
    private String primaryProof;
    private String residentProof;
    private String bankingProof;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrimaryProof() {
        return primaryProof;
    }

    public void setPrimaryProof(String primaryProof) {
        this.primaryProof = primaryProof;
    }

    public String getResidentProof() {
        return residentProof;
    }

    public void setResidentProof(String residentProof) {
        this.residentProof = residentProof;
    }

    public String getBankingProof() {
        return bankingProof;
    }

    public void setBankingProof(String bankingProof) {
        this.bankingProof = bankingProof;
    }
}
