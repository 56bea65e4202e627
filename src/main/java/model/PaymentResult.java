package model;

// The outcome of a payment page, handed back as JSON in the `status` extra.
public class PaymentResult {
    /**
     * Gson writes these names as the JSON keys Dart reads; the tests expect paymentStatus first.
     */
    private String paymentStatus;
    private String mandateStatus;

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getMandateStatus() {
        return mandateStatus;
    }

    public void setMandateStatus(String mandateStatus) {
        this.mandateStatus = mandateStatus;
    }
}
