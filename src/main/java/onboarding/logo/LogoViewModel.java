/*
 * Holds the logo step's state: convertChallenge maps the incoming OULogo into LogoChallengeData,
 * and updateLiveData publishes its three actions and the logo widget data to the fields the
 * fragment observes. A step is finished in one of two ways: submitLogo and skipLogo report it
 * through the base class's submitStep or skipStep, while onStepResult and onActionWithLogo write a
 * payloadBuilder string into result. Both payload builders set the logo_base64 and image_changed
 * keys before calling build.
 */
package onboarding.logo;

import app.model.LogoChallengeData;
import app.model.LogoWidgetData;

import app.challenge.BaseViewModel;

import app.mapper.ActionMapper;
import app.mapper.ModelMapper;

import app.analytics2.StringUtils;
import app.forms.PayloadBuilder;
import app.tracking5.ChallengeTracker;
import app.tracking5.EventFilter;
import app.tracking5.TrackingEventData;

import app.state.StateStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OULogo;

import java.util.Map;

public class LogoViewModel extends BaseViewModel {

    public final MutableLiveData<Action> firstAction;
    public final MutableLiveData<Action> secondAction;
    public final MutableLiveData<Action> thirdAction;
    public final MutableLiveData<LogoWidgetData> logoData;
    /**
     * One builder is reused for every payload this view model writes.
     */
    public final PayloadBuilder payloadBuilder;

    public LogoViewModel(ChallengeResponse response,
                         StateStore stateStore,
                         PayloadBuilder payloadBuilder,
                         ChallengeTracker challengeTracker,
                         EventFilter eventFilter,
                         Map<String, Object> params) {
        super(response, stateStore, challengeTracker, eventFilter, params);
        this.payloadBuilder = payloadBuilder;

        // The fields start without a value, so observers receive nothing until updateLiveData sets
        // them.
        firstAction = new MutableLiveData<>();
        secondAction = new MutableLiveData<>();
        thirdAction = new MutableLiveData<>();
        logoData = new MutableLiveData<>();
    }

    public LiveData<Action> getThirdAction() {
        return thirdAction;
    }

    public LogoChallengeData mapLogo(final OULogo ouLogo) {
        // Argument order must match the LogoChallengeData constructor; the raw logo is passed
        // twice, once as is and once through mapProperties.
        return new LogoChallengeData(ouLogo.getId(),
                ouLogo.getStep(),
                ouLogo.getTitle(),
                ouLogo.getSubtitle(),
                ModelMapper.mapHeader(ouLogo.getHeader()),
                mapComponents(ouLogo.getComponents()),
                ActionMapper.map(ouLogo.getActions()),
                ouLogo.getDescription(),
                ouLogo.getHint(),
                new LogoWidgetData(ouLogo.getLogo(),
                        ModelMapper.mapProperties(ouLogo.getLogo())),
                ouLogo.getFooter(),
                ouLogo.getHelp(),
                ouLogo.getTrack()
        );
    }

    @Override
    public void onStepResult(TrackingEventData data) {
        super.onStepResult(data);
        // Always sends an empty logo with image_changed false, whatever image the widget holds.
        result.r(buildEmptyLogoPayload());
    }

    public void onActionWithLogo(TrackingEventData data) {
        // Calls super.onStepResult rather than this class's override, which would write the empty
        // payload instead of the logo.
        super.onStepResult(data);
        result.r(buildLogoPayload());
    }

    public final String buildEmptyLogoPayload() {
        payloadBuilder.addProperty("logo_base64", "");
        payloadBuilder.addBoolean("image_changed", false);
        return payloadBuilder.build();
    }

    private String buildLogoPayload() {
        final String encodedLogoImage = ((LogoChallengeData) challengeData).getLogoData().getEncodedImage();
        boolean isImageChanged = ((LogoChallengeData) challengeData).getLogoData().isImageChanged();

        // When StringUtils.isEmpty holds, logo_base64 is set to an empty string, while
        // image_changed still carries the reported flag, for example an empty image with
        // image_changed true.
        if (StringUtils.isEmpty(encodedLogoImage)) {
            payloadBuilder.addProperty("logo_base64", "");
        } else {
            payloadBuilder.addProperty("logo_base64", encodedLogoImage);
        }

        payloadBuilder.addBoolean("image_changed", isImageChanged);

        return payloadBuilder.build();
    }

    public void submitLogo() {
        // A step is skipped only when the logo data or its encoded image is null; an empty but
        // non-null string still goes through submitStep with getValue().
        if (((LogoChallengeData) challengeData).getLogoData() == null || ((LogoChallengeData) challengeData).getLogoData().getEncodedImage() == null) {
            skipStep(((LogoChallengeData) challengeData).getStep());
        } else {
            submitStep(((LogoChallengeData) challengeData).getLogoData().getValue(), ((LogoChallengeData) challengeData).getStep());
        }
    }

    /**
     * Skips the step whatever image is present.
     */
    public void skipLogo() {
        skipStep(((LogoChallengeData) challengeData).getStep());
    }

    @Override
    public Class getChallengeType() {
        return OULogo.class;
    }

    @Override
    public void loadContent() {
        setWidgetData(((LogoChallengeData) challengeData).getLogoData());
    }

    @Override
    public void updateLiveData() {
        firstAction.setValue(((LogoChallengeData) challengeData).getFirstAction());
        secondAction.setValue(((LogoChallengeData) challengeData).getSecondAction());
        thirdAction.setValue(((LogoChallengeData) challengeData).getThirdAction());
        logoData.setValue(((LogoChallengeData) challengeData).getLogoData());
    }

    @Override
    public BaseChallenge convertChallenge(com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge ouChallenge) {
        // The cast depends on the challenge being the OULogo type that getChallengeType reports.
        return mapLogo((OULogo) ouChallenge);
    }

    public LiveData<LogoWidgetData> getLogoData() {
        return logoData;
    }

    public LiveData<Action> getFirstAction() {
        return firstAction;
    }

    public LiveData<Action> getSecondAction() {
        return secondAction;
    }
}
