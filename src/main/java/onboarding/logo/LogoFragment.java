/*
 * Drives a logo-upload onboarding screen: four view-model streams bind a logo widget and three
 * action buttons, and the content layout stays hidden behind a placeholder until showContent runs.
 * Picking a logo is a chain of steps: a button tap or a failed image load asks for read-storage
 * permission, a grant starts a pick intent under request code 103, that result goes to the
 * cropper, and the crop result's URI is fed back into the logo widget. A result parked in
 * PendingLogoHolder is replayed once the widget reports its image loaded, and is then cleared.
 */
package onboarding.logo;

import app.model.LogoWidgetData;

import app.challenge.BaseFragment;

import app.analytics2.StringUtils;
import app.brivilix.CrashReporter;
import app.resources.LayoutIds;
import app.resources5.ViewIds;
import app.tracking5.TrackingEventData;

import app.field.FormField;
import app.field.LogoOutput;

import app.pending.PendingLogo;
import app.pending.PendingLogoHolder;

import app.compat.PermissionCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.LogoWidget;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class LogoFragment extends BaseFragment<LogoViewModel> {

    /**
     * These widget fields are assigned in bindViews, which onViewCreated calls, so every bind
     * method below must run after the view exists.
     */
    public LogoWidget logoWidget;
    public ActionWidget firstButton;
    public ActionWidget secondButton;
    public ActionWidget thirdButton;

    public ConstraintLayout contentLayout;
    public ConstraintLayout placeholderLayout;
    /**
     * Looked up in onViewCreated from the view argument and enabled there; bindLogo later hides
     * it.
     */
    public ActionWidget skipButton;

    public static LogoFragment newInstance() {
        return new LogoFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.logoFragment;
    }

    @Override
    public LogoViewModel createViewModel(ChallengeResponse response) {
        // A ViewModelProvider scoped to this fragment returns the existing LogoViewModel when one
        // is already stored, so the factory and its response are used only when none exists yet.
        return (LogoViewModel) new ViewModelProvider(this,
                new LogoViewModelFactory(response)).get(LogoViewModel.class);
    }

    @Override
    public void observeViewModel() {
        ((LogoViewModel) viewModel).getLogoData().observe(getViewLifecycleOwner(), this::bindLogo);
        ((LogoViewModel) viewModel).getFirstAction().observe(getViewLifecycleOwner(), this::bindFirstAction);
        ((LogoViewModel) viewModel).getSecondAction().observe(getViewLifecycleOwner(), this::bindSecondAction);
        ((LogoViewModel) viewModel).getThirdAction().observe(getViewLifecycleOwner(), this::bindThirdAction);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on whatever its code; handleImageResult acts only on the
        // cropper's code and 103.
        handleImageResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 10: storage permission request
        if (10 == requestCode) {
            // An empty grant array or a denial does nothing; the picker opens only when the single
            // requested permission is granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchImagePicker();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        skipButton = view.findViewById(ViewIds.skipButton);
        skipButton.setHierarchy(AndesButtonHierarchy.TRANSPARENT);
        skipButton.enable();
        bindViews();
    }

    private void bindViews() {
        logoWidget = rootView.findViewById(ViewIds.logoWidget);
        firstButton = rootView.findViewById(ViewIds.firstButton);
        secondButton = rootView.findViewById(ViewIds.secondButton);
        thirdButton = rootView.findViewById(ViewIds.thirdButton);
        contentLayout = rootView.findViewById(ViewIds.contentLayout);
        // The screen starts with the placeholder shown and the content hidden; only showContent
        // swaps them.
        contentLayout.setVisibility(View.GONE);
        placeholderLayout = rootView.findViewById(ViewIds.placeholderLayout);
        placeholderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The third button is wired and registered but left GONE, so its permission request can only
     * run if something else makes it visible.
     */
    public final void bindThirdAction(Action action) {
        thirdButton.setHierarchy(AndesButtonHierarchy.TRANSPARENT);
        thirdButton.setData(action);
        thirdButton.setVisibility(View.GONE);
        thirdButton.setActionListener((data -> onThirdAction(data)));
        registerWidget(thirdButton);
    }

    public final void onThirdAction(TrackingEventData data) {
        requestStoragePermission();
    }

    public final void bindFirstAction(Action action) {
        firstButton.setData(action);
        firstButton.setActionListener((data -> onFirstAction(data)));
        registerWidget(firstButton);
    }

    public final void bindSecondAction(Action action) {
        secondButton.setData(action);
        // Unlike the other two buttons, the second one does not pick an image; its tap sends the
        // payload that carries the current logo.
        secondButton.setActionListener((data -> submitResult(data)));
        registerWidget(secondButton);
    }

    public final void bindLogo(LogoWidgetData data) {
        // The pending result is read once at bind time, and isPending is captured as final so the
        // listener keeps that value after the holder is cleared.
        PendingLogo pendingLogo = PendingLogoHolder.getInstance().getPending();
        final boolean isPending = pendingLogo != null;

        logoWidget.setListener(new LogoWidget.LogoListener() {
            @Override
            public void onImageLoaded() {
                if (isPending) {
                    // an image result that was stored for later is handled now
                    handleImageResult(pendingLogo.requestCode, pendingLogo.resultCode, pendingLogo.data);
                    // Clearing after the replay keeps a later bindLogo from handling the same
                    // result a second time.
                    PendingLogoHolder.getInstance().clear();
                } else {
                    ((LogoViewModel) viewModel).submitLogo();
                }
                // Every listener path except onImageFailed reveals the content; a failure keeps
                // the placeholder and asks again for permission to pick an image.
                showContent();
            }

            @Override
            public void onImageFailed() {
                requestStoragePermission();
            }

            @Override
            public void onImageLoading() {
                ((LogoViewModel) viewModel).skipLogo();
                showContent();
            }

            @Override
            public void onImageProcessed(FormField field) {
                ((LogoViewModel) viewModel).submitLogo();
                showContent();
            }
        });
        logoWidget.setData(data);
        skipButton.setVisibility(View.GONE);
        // Example: with no pending result, if the widget already holds a non-empty encoded image
        // after setData, the logo is submitted and the content shown at once, without waiting for
        // a listener callback. With a pending result this is skipped and onImageLoaded handles it.
        // The cast requires getOutputValue to return a LogoOutput.
        if (!isPending && !StringUtils.isEmpty(((LogoOutput) logoWidget.getOutputValue()).getEncodedImage())) {
            ((LogoViewModel) viewModel).submitLogo();
            showContent();
        }
        registerWidget(logoWidget);
        ((LogoViewModel) viewModel).onContentShown();
    }

    public final void submitResult(TrackingEventData data) {
        ((LogoViewModel) viewModel).onActionWithLogo(data);
    }

    public final void onFirstAction(TrackingEventData data) {
        requestStoragePermission();
    }

    /**
     * Returns true for an empty array and stops at the first permission that is not granted.
     */
    public final boolean hasAllPermissions(String[] permissions) {
        for (String perm : permissions) {
            if (!isPermissionGranted(perm)) {
                return false;
            }
        }
        return true;
    }

    private boolean isPermissionGranted(String permission) {
        return PermissionCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final void handleImageResult(int requestCode, int resultCode, Intent data) {
        // The two request-code checks are independent; a crop result that is not RESULT_OK is read
        // but leaves the widget unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = result.g();
                logoWidget.setImageUri(imageUri);
            }
        }
        // 103: image chosen in the picker, opened in the square cropper
        if (103 == requestCode && resultCode == Activity.RESULT_OK) {
            // A null result intent is ignored; the cast requires this fragment to be hosted in a
            // ChallengeActivity.
            if (data != null) {
                CropImage.activity(data.getData()).c(1, 1).d((ChallengeActivity) getContext());
            }
        }
    }

    public final void showContent() {
        placeholderLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public final void requestStoragePermission() {
        // Only READ_EXTERNAL_STORAGE is checked, and request code 10 is the code
        // onRequestPermissionsResult matches.
        String[] storagePerms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (hasAllPermissions(storagePerms)) {
            launchImagePicker();
        } else {
            requestPermissions(storagePerms, 10);
        }
    }

    public final void launchImagePicker() {
        Intent pickImageIntent =
                buildPickIntent(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT);

        // A null intent means neither pick action resolved, so the failure is reported to the
        // crash reporter instead of being launched.
        if (pickImageIntent == null) {
            CrashReporter.recordException(new TrackableException("OULogoFragment: Couldn't start intent to select image"));
        } else {
            // The intent is started on the host activity under code 103, the code
            // handleImageResult sends on to the cropper.
            getActivity().startActivityForResult(pickImageIntent, 103);
        }
    }

    public final Intent buildPickIntent(String... actions) {
        // ACTION_PICK is tried before ACTION_GET_CONTENT and the first intent that resolves wins;
        // empty varargs return null.
        for (String action : actions) {
            Intent intent = new Intent(action);
            intent.setType("image/*");
            if (canResolveIntent(intent)) {
                return intent;
            }
        }
        return null;
    }

    public final boolean canResolveIntent(Intent intent) {
        // Returns false when the fragment has no activity, which makes buildPickIntent return
        // null.
        return getActivity() != null &&
                intent.resolveActivity(getActivity().getPackageManager()) != null;
    }
}
