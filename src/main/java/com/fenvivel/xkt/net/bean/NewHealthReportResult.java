/*
 * Carries one person's health record as plain data under a biz field: identity and contact text,
 * free-text history fields, and three lists of named, timed events. HealthReportBean refers to
 * Operation, Transfusion and Trauma, which are static classes declared beside it rather than
 * inside it, so each can be built independently. All values pass unchanged through getters and
 * setters. Text fields start as the empty string, while the biz reference and the three lists
 * start as null.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

public class NewHealthReportResult extends BaseData {

    /**
     * Null until setBiz is called, so callers must check it before reading any part of the record.
     */
    private HealthReportBean biz = null;

    public HealthReportBean getBiz() {
        return biz;
    }

    public void setBiz(HealthReportBean biz) {
        this.biz = biz;
    }

    public static class HealthReportBean {

        /**
         * Every text field in this record defaults to the empty string, so a missing value and a
         * blank one look the same to a reader. Only the three lists below can be null.
         */
        private String allergicHistory = "";
        private String birthday = "";
        private String communicableDiseasesHistory = "";
        private String company = "";
        private String disabilityHistory = "";
        private String familyMedicalHistory = "";
        private String gender = "";
        /**
         * No format is checked here; the string is stored and returned exactly as set.
         */
        private String idNum = "";
        private String inheritedDiseases = "";
        private String name = "";
        private String pastMedicalHistory = "";
        private String phoneNumber = "";
        /**
         * The three event lists start as null, not empty, so code that iterates them must check
         * for null first. Their elements are the sibling classes declared after this one.
         */
        private List<Operation> operations = null;
        private List<Transfusion> transfusions = null;
        private List<Trauma> traumas = null;

        public String getAllergicHistory() {
            return allergicHistory;
        }

        public void setAllergicHistory(String allergicHistory) {
            this.allergicHistory = allergicHistory;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCommunicableDiseasesHistory() {
            return communicableDiseasesHistory;
        }

        public void setCommunicableDiseasesHistory(String communicableDiseasesHistory) {
            this.communicableDiseasesHistory = communicableDiseasesHistory;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDisabilityHistory() {
            return disabilityHistory;
        }

        public void setDisabilityHistory(String disabilityHistory) {
            this.disabilityHistory = disabilityHistory;
        }

        public String getFamilyMedicalHistory() {
            return familyMedicalHistory;
        }

        public void setFamilyMedicalHistory(String familyMedicalHistory) {
            this.familyMedicalHistory = familyMedicalHistory;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getIdNum() {
            return idNum;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public String getInheritedDiseases() {
            return inheritedDiseases;
        }

        public void setInheritedDiseases(String inheritedDiseases) {
            this.inheritedDiseases = inheritedDiseases;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPastMedicalHistory() {
            return pastMedicalHistory;
        }

        public void setPastMedicalHistory(String pastMedicalHistory) {
            this.pastMedicalHistory = pastMedicalHistory;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        /**
         * Returns the stored list itself, so additions or removals by a caller change this record;
         * the setter keeps the caller's list in the same way.
         */
        public List<Operation> getOperations() {
            return operations;
        }

        public void setOperations(List<Operation> operations) {
            this.operations = operations;
        }

        public List<Transfusion> getTransfusions() {
            return transfusions;
        }

        public void setTransfusions(List<Transfusion> transfusions) {
            this.transfusions = transfusions;
        }

        public List<Trauma> getTraumas() {
            return traumas;
        }

        public void setTraumas(List<Trauma> traumas) {
            this.traumas = traumas;
        }
    }

    /**
     * An event entry that pairs a name with a time, both as text. The time is not parsed here, so
     * any ordering or date arithmetic has to be done by the reader.
     */
    public static class Operation {

        private String operationName = "";
        private String operationTime = "";

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }
    }

    /**
     * Same name-and-time shape as Operation, but kept as its own type so entries cannot be put
     * into the wrong list.
     */
    public static class Transfusion {

        private String transfusionName = "";
        private String transfusionTime = "";

        public String getTransfusionName() {
            return transfusionName;
        }

        public void setTransfusionName(String transfusionName) {
            this.transfusionName = transfusionName;
        }

        public String getTransfusionTime() {
            return transfusionTime;
        }

        public void setTransfusionTime(String transfusionTime) {
            this.transfusionTime = transfusionTime;
        }
    }

    /**
     * Same name-and-time shape again, used only by the traumas list.
     */
    public static class Trauma {

        private String traumaName = "";
        private String traumaTime = "";

        public String getTraumaName() {
            return traumaName;
        }

        public void setTraumaName(String traumaName) {
            this.traumaName = traumaName;
        }

        public String getTraumaTime() {
            return traumaTime;
        }

        public void setTraumaTime(String traumaTime) {
            this.traumaTime = traumaTime;
        }
    }
}
