/*
 * Models a paged JSON response: a count, next and previous values, and a results list whose
 * entries are the nested Result type, all bound by Gson through SerializedName. Result carries one
 * record's address, stage, status and flag fields, with accessors that return and store field
 * references directly, so a list got from a getter is the same object the model holds. Fields
 * typed Object or ArrayList<Object> keep whatever Gson builds for untyped JSON, and the empty
 * QuestionareAnswer type accepts a JSON object while keeping none of its keys.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OsPropertySumaryList {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Typed Object, so Gson stores a JSON string here as String, a number as Double and null as
     * null; callers must check the type before casting.
     */
    @SerializedName("next")
    @Expose
    private Object next;
    @SerializedName("previous")
    @Expose
    private Object previous;
    /**
     * Starts as an empty list, which remains when the JSON has no results key; an explicit null in
     * the JSON replaces it with null.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = new ArrayList<Result>();

    /**
     * 
     * @return
     *     The count
     */
    public Integer getCount() {
        // Null when count is absent, as the field is boxed and has no initializer.
        return count;
    }

    /**
     * 
     * @param count
     *     The count
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * 
     * @return
     *     The next
     */
    public Object getNext() {
        // Returns the raw value Gson built for next, which may be null; its runtime class depends
        // on the JSON.
        return next;
    }

    /**
     * 
     * @param next
     *     The next
     */
    public void setNext(Object next) {
        this.next = next;
    }

    /**
     * 
     * @return
     *     The previous
     */
    public Object getPrevious() {
        // Same untyped handling as getNext.
        return previous;
    }

    /**
     * 
     * @param previous
     *     The previous
     */
    public void setPrevious(Object previous) {
        this.previous = previous;
    }

    /**
     * 
     * @return
     *     The results
     */
    public List<Result> getResults() {
        // Returns the held list itself, not a copy, so adding or removing entries through it
        // changes this model.
        return results;
    }

    /**
     * 
     * @param results
     *     The results
     */
    public void setResults(List<Result> results) {
        // Stores the caller's list by reference; passing null makes getResults return null.
        this.results = results;
    }



    /**
     * One entry of results. Boxed fields read as null when their key is missing, while
     * resultMessage, propertyResult and isHomeScanService fall back to 0, 0 and false.
     */
    public static class Result {

        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("created_by")
        @Expose
        private Integer createdBy;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("building_name")
        @Expose
        private String buildingName;
        @SerializedName("present_onwer_name")
        @Expose
        private String presentOnwerName;
        /**
         * Untyped like next: a JSON object arrives as a Gson LinkedTreeMap, an array as an
         * ArrayList, and scalars as String, Double or Boolean.
         */
        @SerializedName("landtype")
        @Expose
        private Object landtype;
        @SerializedName("additonal_addess_info")
        @Expose
        private Object additonalAddessInfo;
        @SerializedName("street")
        @Expose
        private String street;
        /**
         * Elements follow the same untyped rules, so a JSON array [2, 5] becomes an ArrayList
         * holding 2.0 and 5.0 as Double values, not Integer.
         */
        @SerializedName("property_status")
        @Expose
        private ArrayList<Object> propertyStatus;
        @SerializedName("s3_meta_info")
        @Expose
        private Object s3MetaInfo;
        @SerializedName("modified_by")
        @Expose
        private Integer modifiedBy;
        @SerializedName("project")
        @Expose
        private Integer project;
        @SerializedName("property_type")
        @Expose
        private ArrayList<Object> propertyType;
        /**
         * Starts empty and stays empty when admins is absent; unlike the Object lists, its
         * elements are converted to Integer.
         */
        @SerializedName("admins")
        @Expose
        private List<Integer> admins = new ArrayList<Integer>();
        @SerializedName("created_time")
        @Expose
        private String createdTime;
        @SerializedName("modified_time")
        @Expose
        private String modifiedTime;
        @SerializedName("unit_no")
        @Expose
        private String unitNo;
        @SerializedName("builder")
        @Expose
        private String builder;
        @SerializedName("internal_stage")
        @Expose
        private Integer internalStage;
        @SerializedName("customer_stage")
        @Expose
        private ArrayList<Object> customerStage;
        @SerializedName("premium")
        @Expose
        private Boolean premium;
        /**
         * Its type declares no fields, so Gson accepts a JSON object here but keeps none of its
         * keys; a JSON value that is neither an object nor null makes parsing fail with
         * JsonSyntaxException.
         */
        @SerializedName("questionare_answer")
        @Expose
        private QuestionareAnswer questionareAnswer;
        /**
         * Primitive, so a missing result_message reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        @SerializedName("result_message")
        @Expose
        private int resultMessage;
        @SerializedName("property_result")
        @Expose
        private int propertyResult;

        /**
         * The field is named isHomeScanService but the JSON key is home_scan_service; a missing
         * key reads as false.
         */
        @SerializedName("home_scan_service")
        @Expose
        private boolean isHomeScanService;

        @SerializedName("state_slug")
        @Expose
        private String stateSlug;

        @SerializedName("city_slug")
        @Expose
        private String citySlug;

        public boolean isHomeScanService() {
            return isHomeScanService;
        }

        public String getStateSlug() {
            // Null when state_slug is absent; there is no setter, so only Gson or other reflection
            // fills it.
            return stateSlug;
        }

        public String getCitySlug() {
            // Same as getStateSlug, for city_slug.
            return citySlug;
        }

        public int getPropertyResult() {
            // Returns 0 when property_result is absent, since the field is a primitive int.
            return propertyResult;
        }

        public void setPropertyResult(int propertyResult) {
            this.propertyResult = propertyResult;
        }

        /**
         * 
         * @return
         *     The id
         */
        public Integer getId() {
            // Boxed, so null when id is absent; unboxing it to int would throw
            // NullPointerException.
            return id;
        }

        /**
         * 
         * @param id
         *     The id
         */
        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * 
         * @return
         *     The createdTime
         */
        public String getCreatedTime() {
            return createdTime;
        }

        /**
         * 
         * @param createdTime
         *     The created_time
         */
        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        /**
         * 
         * @return
         *     The modifiedTime
         */
        public String getModifiedTime() {
            return modifiedTime;
        }

        /**
         * 
         * @param modifiedTime
         *     The modified_time
         */
        public void setModifiedTime(String modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        /**
         * 
         * @return
         *     The buildingName
         */
        public String getBuildingName() {
            return buildingName;
        }

        /**
         * 
         * @param buildingName
         *     The building_name
         */
        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        /**
         * 
         * @return
         *     The unitNo
         */
        public String getUnitNo() {
            return unitNo;
        }

        /**
         * 
         * @param unitNo
         *     The unit_no
         */
        public void setUnitNo(String unitNo) {
            this.unitNo = unitNo;
        }

        /**
         * 
         * @return
         *     The street
         */
        public String getStreet() {
            return street;
        }

        /**
         * 
         * @param street
         *     The street
         */
        public void setStreet(String street) {
            this.street = street;
        }

        /**
         * 
         * @return
         *     The pincode
         */
        public String getPincode() {
            return pincode;
        }

        /**
         * 
         * @param pincode
         *     The pincode
         */
        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        /**
         * 
         * @return
         *     The additonalAddessInfo
         */
        public Object getAdditonalAddessInfo() {
            // Raw untyped value; cast only after checking it with instanceof, as its class depends
            // on the JSON shape.
            return additonalAddessInfo;
        }

        /**
         * 
         * @param additonalAddessInfo
         *     The additonal_addess_info
         */
        public void setAdditonalAddessInfo(Object additonalAddessInfo) {
            this.additonalAddessInfo = additonalAddessInfo;
        }

        /**
         * 
         * @return
         *     The presentOnwerName
         */
        public String getPresentOnwerName() {
            return presentOnwerName;
        }

        /**
         * 
         * @param presentOnwerName
         *     The present_onwer_name
         */
        public void setPresentOnwerName(String presentOnwerName) {
            this.presentOnwerName = presentOnwerName;
        }

        /**
         * 
         * @return
         *     The propertyType
         */
        public ArrayList<Object> getPropertyType() {
            // Returns the stored list itself; its elements follow the untyped rules, so numbers
            // come back as Double.
            return propertyType;
        }

        /**
         * 
         * @param propertyType
         *     The property_type
         */
        public void setPropertyType(ArrayList<Object> propertyType) {
            this.propertyType = propertyType;
        }

        /**
         * 
         * @return
         *     The landtype
         */
        public Object getLandtype() {
            // Untyped like additonalAddessInfo, with the same runtime classes.
            return landtype;
        }

        /**
         * 
         * @param landtype
         *     The landtype
         */
        public void setLandtype(Object landtype) {
            this.landtype = landtype;
        }

        /**
         * 
         * @return
         *     The propertyStatus
         */
        public ArrayList<Object> getPropertyStatus() {
            // The stored list, which may be null when property_status is absent, since this field
            // has no initializer.
            return propertyStatus;
        }

        /**
         * 
         * @param propertyStatus
         *     The property_status
         */
        public void setPropertyStatus(ArrayList<Object> propertyStatus) {
            this.propertyStatus = propertyStatus;
        }

        /**
         * 
         * @return
         *     The internalStage
         */
        public Integer getInternalStage() {
            // Null when internal_stage is absent, so a missing value and 0 differ here, unlike
            // resultMessage.
            return internalStage;
        }

        /**
         * 
         * @param internalStage
         *     The internal_stage
         */
        public void setInternalStage(Integer internalStage) {
            this.internalStage = internalStage;
        }

        /**
         * 
         * @return
         *     The customerStage
         */
        public ArrayList<Object> getCustomerStage() {
            // Same untyped element rules and null case as getPropertyStatus.
            return customerStage;
        }

        /**
         * 
         * @param customerStage
         *     The customer_stage
         */
        public void setCustomerStage(ArrayList<Object> customerStage) {
            this.customerStage = customerStage;
        }

        /**
         * 
         * @return
         *     The premium
         */
        public Boolean getPremium() {
            // Boxed Boolean, so three states: true, false, and null when premium is absent.
            return premium;
        }

        /**
         * 
         * @param premium
         *     The premium
         */
        public void setPremium(Boolean premium) {
            this.premium = premium;
        }

        /**
         * 
         * @return
         *     The s3MetaInfo
         */
        public Object getS3MetaInfo() {
            // Untyped like landtype; a JSON object comes back as a Gson LinkedTreeMap.
            return s3MetaInfo;
        }

        /**
         * 
         * @param s3MetaInfo
         *     The s3_meta_info
         */
        public void setS3MetaInfo(Object s3MetaInfo) {
            this.s3MetaInfo = s3MetaInfo;
        }

        /**
         * 
         * @return
         *     The questionareAnswer
         */
        public QuestionareAnswer getQuestionareAnswer() {
            // Null when questionare_answer is absent or null; otherwise an instance carrying no
            // data.
            return questionareAnswer;
        }

        /**
         * 
         * @param questionareAnswer
         *     The questionare_answer
         */
        public void setQuestionareAnswer(QuestionareAnswer questionareAnswer) {
            this.questionareAnswer = questionareAnswer;
        }

        /**
         * 
         * @return
         *     The createdBy
         */
        public Integer getCreatedBy() {
            // Null when created_by is absent, as with the other boxed Integer fields.
            return createdBy;
        }

        /**
         * 
         * @param createdBy
         *     The created_by
         */
        public void setCreatedBy(Integer createdBy) {
            this.createdBy = createdBy;
        }

        /**
         * 
         * @return
         *     The modifiedBy
         */
        public Integer getModifiedBy() {
            return modifiedBy;
        }

        /**
         * 
         * @param modifiedBy
         *     The modified_by
         */
        public void setModifiedBy(Integer modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        /**
         * 
         * @return
         *     The project
         */
        public Integer getProject() {
            return project;
        }

        /**
         * 
         * @param project
         *     The project
         */
        public void setProject(Integer project) {
            this.project = project;
        }

        /**
         * 
         * @return
         *     The admins
         */
        public List<Integer> getAdmins() {
            // Returns the held list, empty rather than null when admins was absent from the JSON.
            return admins;
        }

        /**
         * 
         * @param admins
         *     The admins
         */
        public void setAdmins(List<Integer> admins) {
            // Stores the caller's list by reference, replacing the empty default; null is kept as
            // given.
            this.admins = admins;
        }

        /**
         * 
         * @return
         *     The builder
         */
        public String getBuilder() {
            return builder;
        }

        /**
         * 
         * @param builder
         *     The builder
         */
        public void setBuilder(String builder) {
            this.builder = builder;
        }

        /**
         * 
         * @return
         *     The resultMessage
         */
        public int getResultMessage() {
            // Returns 0 both for a missing key and for an explicit 0.
            return resultMessage;
        }

        /**
         * 
         * @param resultMessage
         *     The result_message
         */
        public void setResultMessage(int resultMessage) {
            this.resultMessage = resultMessage;
        }

    }

    /**
     * Declares no members, so any JSON object maps to an empty instance and serialising one writes
     * {}.
     */
    public static class QuestionareAnswer {

    }

}
