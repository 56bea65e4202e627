/*
 * Carries the life insured's, proposer's and agent's details, a reference number, an existing
 * amount and product filter flags for a BI session. It has only getters, with no setters or
 * constructor, so values arrive by reflection when Gson reads the clientData JSON by field name.
 */
package model;

// The client that the Dart UI sends as the JSON string `clientData`, read by Gson.
public class ClientData {
    /**
     * A key missing from the JSON leaves its String field null, so callers must allow for null.
     */
    private String liName;
    private String liDob;
    private String liGender;
    private String liMobileNo;
    private String liEmailId;
    private String proposerName;
    private String proposerDob;
    private String proposerGender;
    private String proposerMobileNo;
    private String proposerEmailId;
    private String agentType;
    private String agentCode;
    private String referenceNumber;
    /**
     * Read from a JSON number such as 500000, and 0 when the key is absent.
     */
    private long existingSa;
    /**
     * These booleans stay false when their keys are missing.
     */
    private boolean filterPosProducts;
    private boolean filterUlipProducts;
    private boolean filterComboProducts;
    private boolean panAvailable;
    private String partnerType;
    private String agentLoginType;
    private boolean showOnlineOfflineProducts;
    /**
     * A String, not a boolean; the tests send Y or N.
     */
    private String proposerSame;
    /**
     * Gson matches the JSON key isProposerEditable, which is the field name, not the getter's
     * name.
     */
    private boolean isProposerEditable;
    /**
     * Free text passed on unchanged, for example x=1 in the tests.
     */
    private String extraParam;
    /**
     * Name of a BI PDF file, for example bi_R5.pdf when cloning.
     */
    private String biPdfFileName;

    public String getLiName() {
        return liName;
    }

    public String getLiDob() {
        return liDob;
    }

    public String getLiGender() {
        return liGender;
    }

    public String getLiMobileNo() {
        return liMobileNo;
    }

    public String getLiEmailId() {
        return liEmailId;
    }

    public String getProposerName() {
        return proposerName;
    }

    public String getProposerDob() {
        return proposerDob;
    }

    public String getProposerGender() {
        return proposerGender;
    }

    public String getProposerMobileNo() {
        return proposerMobileNo;
    }

    public String getProposerEmailId() {
        return proposerEmailId;
    }

    public String getAgentType() {
        return agentType;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public long getExistingSa() {
        return existingSa;
    }

    public boolean getFilterPosProducts() {
        return filterPosProducts;
    }

    public boolean getFilterUlipProducts() {
        return filterUlipProducts;
    }

    public boolean getFilterComboProducts() {
        return filterComboProducts;
    }

    public boolean getPanAvailable() {
        return panAvailable;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public String getAgentLoginType() {
        return agentLoginType;
    }

    public boolean getShowOnlineOfflineProducts() {
        return showOnlineOfflineProducts;
    }

    public String getProposerSame() {
        return proposerSame;
    }

    public boolean getIsProposerEditable() {
        return isProposerEditable;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getBiPdfFileName() {
        return biPdfFileName;
    }
}
