/*
 * Describes the flow that asks for a screen lock: its type, amount, whether it is transactional or
 * already confirmed, retry counters and free-form extras. It is Parcelable, so it can travel as
 * the "transaction.information" intent extra. TransactionInformationBuilder builds one while
 * keeping the amount and the transactional status consistent, reporting misuse to CrashReporter
 * instead of failing.
 */
package app.screenlock3;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.brivilix.TrackableException;

import app.brivilix.CrashReporter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class TransactionInformation implements Parcelable {
    public final String transactionType;
    public BigDecimal amount;
    public boolean transactional;
    public boolean confirmed;
    public int retryCount;
    public boolean pinned;
    public int maxRetries;
    /**
     * The field initializer runs before either constructor body, so the Parcel constructor can
     * read straight into this map.
     */
    public Map extras = new HashMap<>();

    /**
     * A new flow starts transactional, unconfirmed and unpinned, with a zero amount, retry count 0
     * and maxRetries -1, which ScreenLockFlow treats as no limit.
     */
    public TransactionInformation(String transactionType) {
        this.transactionType = transactionType;
        amount = BigDecimal.ZERO;
        transactional = true;
        pinned = false;
        maxRetries = -1;
        extras = new HashMap<>();
    }

    public static void setAmountOf(TransactionInformation flowInfo, BigDecimal amount) {
        flowInfo.amount = amount;
    }

    public static void setConfirmedOf(TransactionInformation flowInfo, boolean confirmed) {
        flowInfo.confirmed = confirmed;
    }

    public static void setTransactionalOf(TransactionInformation flowInfo, boolean transactional) {
        flowInfo.transactional = transactional;
    }

    public static BigDecimal getAmountOf(TransactionInformation flowInfo) {
        return flowInfo.amount;
    }

    public static String getTypeOf(TransactionInformation flowInfo) {
        return flowInfo.transactionType;
    }

    public static boolean isTransactionalOf(TransactionInformation flowInfo) {
        return flowInfo.transactional;
    }


    public BigDecimal getAmount() {
        return amount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map getExtras() {
        return extras;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isTransactional() {
        return transactional;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order, field for field.
        dest.writeString(this.transactionType);
        dest.writeSerializable(this.amount);
        dest.writeByte((byte) (this.transactional ? 1 : 0));
        dest.writeByte((byte) (this.confirmed ? 1 : 0));
        dest.writeInt(this.retryCount);
        dest.writeByte((byte) (this.pinned ? 1 : 0));
        dest.writeInt(this.maxRetries);
        // Parcel.writeMap writes each value with writeValue, so every extra must be a type Parcel
        // supports.
        dest.writeMap(this.extras);
    }

    public TransactionInformation(Parcel in) {
        this.transactionType = in.readString();
        this.amount = (BigDecimal) in.readSerializable();
        this.transactional = (in.readByte() != 0);
        this.confirmed = (in.readByte() != 0);
        this.retryCount = in.readInt();
        this.pinned = (in.readByte() != 0);
        this.maxRetries = in.readInt();
        in.readMap(this.extras, Object.class.getClassLoader());
    }

    public static final Creator<TransactionInformation> CREATOR = new Creator<TransactionInformation>() {
        @Override
        public TransactionInformation createFromParcel(Parcel source) {
            return new TransactionInformation(source);
        }

        @Override
        public TransactionInformation[] newArray(int size) {
            return new TransactionInformation[size];
        }
    };

    public static class TransactionInformationBuilder {
        public final TransactionInformation transaction;

        public TransactionInformationBuilder(String transactionType) {
            transaction = new TransactionInformation(transactionType);
        }

        public TransactionInformationBuilder putAmount(BigDecimal amount) {
            // An amount is taken only while the flow is transactional; otherwise the call is
            // logged and ignored, so putAmount after putNonTransactional has no effect.
            if (isTransactionalOf(transaction)) {
                setAmountOf(transaction, amount);
            } else {
                logError("putAmmount siendo no transaccional");
            }

            return this;
        }

        public TransactionInformationBuilder markConfirmed() {
            setConfirmedOf(transaction, true);
            return this;
        }

        public TransactionInformationBuilder putNonTransactional() {
            setTransactionalOf(transaction, false);
            // compareTo is used rather than equals, so a zero with scale, such as 0.00, still
            // counts as zero and is not logged.
            if (getAmountOf(transaction).compareTo(BigDecimal.ZERO) != 0) {
                logError("putNonTransactional teniendo amount");
                setAmountOf(transaction, BigDecimal.ZERO);
            }
            return this;
        }

        public final void logError(String error) {
            // The report carries the message and the flow's transaction type.
            StringBuilder errorBuilder = new StringBuilder(error).append(" FlowId: ").append(getTypeOf(transaction));
            CrashReporter.recordException(new TrackableException(errorBuilder.toString()));
        }

        public TransactionInformation build() {
            // Returns the instance the builder keeps changing, so later builder calls still alter
            // it.
            return transaction;
        }
    }

    /**
     * The validation level the flow asks for, from its "validation.level" extra; 0 when it names
     * none.
     */
    public int getValidationLevel() {
        Object level = extras.get("validation.level");
        // Only an Integer counts; a Long or String stored under the same key also gives 0.
        return level instanceof Integer ? (Integer) level : 0;
    }
}
