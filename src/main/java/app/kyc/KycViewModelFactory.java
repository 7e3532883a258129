/*
 * Creates KYC-related ViewModels from one shared instance whose kycData must be set through
 * withKycData before create runs. The requested class picks the ViewModel. For the main and
 * validation models, kycData's flow type also picks the dependency set from ViewModelDependencies.
 * The CreationExtras overload ignores the extras and delegates to the one-argument create.
 */
package app.kyc;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.quanerex.android.remedy.models.KycData;
import com.quanerex.android.remedy.mvvm.viewmodels.IVViewModel;
import com.quanerex.android.remedy.mvvm.viewmodels.KycCongratsViewModel;
import com.quanerex.android.remedy.mvvm.viewmodels.KycLandingViewModel;
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel;
import com.quanerex.android.remedy.mvvm.viewmodels.ValidationViewModel;

import result4.ViewModelDependencies;

public final class KycViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Shared mutable state: because one instance serves all callers, each withKycData call
     * replaces the data that every later create uses. If it is null, the MainViewModel and
     * ValidationViewModel branches throw NullPointerException on getFlowType.
     */
    public KycData kycData;

    public static KycViewModelFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public ViewModel create(final Class modelClass) {
        // Branches are tested in this order, so a requested supertype such as ViewModel itself
        // matches here first and yields a MainViewModel.
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            // Flow types compare case-insensitively, so "KYC" selects kycMain. Any flow type other
            // than kyc, remedy or uo, null included, leaves this branch and reaches the
            // IllegalArgumentException below, as if the class were unknown.
            if ("kyc".equalsIgnoreCase(kycData.getFlowType())) {
                return new MainViewModel(ViewModelDependencies.kycMain(), kycData);
            } else if ("remedy".equalsIgnoreCase(kycData.getFlowType())) {
                return new MainViewModel(ViewModelDependencies.remedyMain(), kycData);
            } else if ("uo".equalsIgnoreCase(kycData.getFlowType())) {
                return new MainViewModel(ViewModelDependencies.uoMain(), kycData);
            }
        } else if (modelClass.isAssignableFrom(ValidationViewModel.class)) {
            // Only "kyc" gets kycValidation. Every other flow type, including null, since
            // equalsIgnoreCase(null) is false, gets the general validation set.
            if ("kyc".equalsIgnoreCase(kycData.getFlowType())) {
                return new ValidationViewModel(kycData.getValidationData(), ViewModelDependencies.kycValidation());
            } else {
                return new ValidationViewModel(kycData.getValidationData(), ViewModelDependencies.validation());
            }
        } else if (modelClass.isAssignableFrom(KycLandingViewModel.class)) {
            return new KycLandingViewModel(ViewModelDependencies.kycLanding(), kycData);
        } else if (modelClass.isAssignableFrom(KycCongratsViewModel.class)) {
            return new KycCongratsViewModel(ViewModelDependencies.kycCongrats(), kycData);
        } else if (modelClass.isAssignableFrom(IVViewModel.class)) {
            return new IVViewModel(ViewModelDependencies.iv(), kycData);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    @Override
    public ViewModel create(final Class modelClass, final CreationExtras extras) {
        return create(modelClass);
    }

    /**
     * The data is set on this object, but the shared instance is returned, which is this object
     * when it was reached through getInstance.
     */
    public KycViewModelFactory withKycData(final KycData kycData) {
        this.kycData = kycData;
        return InstanceHolder.getInstance();
    }

    public abstract static class InstanceHolder {

        /**
         * Created eagerly when InstanceHolder is first initialized, which the JVM does once and
         * thread-safely.
         */
        public static final KycViewModelFactory instance = new KycViewModelFactory();

        public static KycViewModelFactory getInstance() {
            return instance;
        }
    }
}
