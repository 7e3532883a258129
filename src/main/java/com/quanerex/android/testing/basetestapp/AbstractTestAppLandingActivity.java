/*
 * Builds a landing screen of buttons that each start an Intent produced by a factory, under a
 * title formatted with the module name the subclass supplies. onCreate must run first: it creates
 * buttonsContainer and the intents list that every addIntentStarter overload and addDivider use.
 * Each button is recorded with its factory in intents. The BaseAuthenticationCallback, registered
 * with the AuthenticationUtils singleton, walks that list on login or logout to enable or disable
 * the buttons whose factories require authentication. A button that needs a login starts disabled
 * when no user is logged in at the moment it is built.
 */
package com.quanerex.android.testing.basetestapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.quanerex.android.testing.basetestapp.authentication.AuthenticationCallbacks;
import com.quanerex.android.testing.basetestapp.authentication.AuthenticationUtils;
import com.quanerex.android.testing.basetestapp.intentfactory.CustomLayoutIntentFactory;
import com.quanerex.android.testing.basetestapp.intentfactory.IntentFactory;
import com.quanerex.android.testing.basetestapp.intentfactory.SingleParameterIntentFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The layout inflated in onCreate must contain the buttons container, the app name, the
 * authentication button and the logged user views looked up by id.
 */
public abstract class AbstractTestAppLandingActivity extends AppCompatActivity {

    protected LinearLayout buttonsContainer;

    private Button authenticationButton;

    private BaseAuthenticationCallback authenticationCallback;

    /**
     * Null until onCreate runs; entries keep the order in which starters were added.
     */
    List<IntentXButton> intents;

    /**
     * Substituted into the app name string resource by String.format in onCreate.
     */
    public abstract String getTestingModuleName();

    /**
     * Keeps a button next to the factory that built it, so the callback can ask
     * requiresAuthentication for each button.
     */
    public static class IntentXButton {
        IntentFactory factory;
        Button button;

        public IntentXButton(IntentFactory factory, Button button) {
            this.factory = factory;
            this.button = button;
        }
    }

    /**
     * Inflates with attachToRoot false: the view group only supplies layout params, and the caller
     * adds the button where it wants.
     */
    private Button buildButton(final IntentFactory factory, ViewGroup viewGroup) {
        final Button button = (Button) getLayoutInflater().inflate(
            R.layout.basetestapp_starter_intent_button, viewGroup, false);
        button.setText(factory.getText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new intent is created on every click; the factory's extras, when not null, are
                // added on top.
                Intent i = factory.createIntent(AbstractTestAppLandingActivity.this);
                if (factory.getExtras() != null) {
                    i.putExtras(factory.getExtras());
                }
                try {
                    startActivity(i);
                } catch (Exception ex) {
                    Snackbar.make(buttonsContainer, ex.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Disable this button if authentication is required but user is not logged
        if (factory.requiresAuthentication()) {
            // Checked only once, when the button is built; later changes arrive through
            // BaseAuthenticationCallback.
            final boolean logged = AuthenticationUtils.getInstance().isUserLogged();
            if (!logged) {
                button.setEnabled(false);
            }
        }

        return button;
    }

    public void addDivider() {
        // Passing the container as root attaches the divider directly, so no addView call is
        // needed.
        getLayoutInflater().inflate(R.layout.basetestapp_divider, buttonsContainer);
    }

    public void addIntentStarter(IntentFactory intentFactory) {
        // Buttons appear in the container in the order the starters are added.
        final Button button = buildButton(intentFactory, buttonsContainer);
        buttonsContainer.addView(button);
        intents.add(new IntentXButton(intentFactory, button));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basetestapp_activity_generic_test_app);

        buttonsContainer = findViewById(R.id.basetestapp_buttons_container);

        // Must exist before any addIntentStarter call, since each overload appends to it.
        intents = new ArrayList<>();
        // Set up the application name
        TextView appName = findViewById(R.id.basetestapp_app_name);
        appName.setText(String.format(getString(R.string.basetestapp_app_name),
                                      getTestingModuleName()));

        // Set up the authentication button
        authenticationButton = findViewById(R.id.basetestapp_authentication_button);

        // Set up authentication callbacks
        authenticationCallback = new BaseAuthenticationCallback();
        // getInstance throws ConfigurationProviderNotInitializedException unless
        // AuthenticationUtils.setup has already run. The callback is held weakly, and a later
        // registration replaces this one.
        AuthenticationUtils.getInstance().setAuthenticationCallbacks(authenticationCallback);
        refreshAuthenticationView();
    }

    public void refreshAuthenticationView() {
        TextView loggedUser = findViewById(R.id.basetestapp_logged_user_info);

        if (AuthenticationUtils.getInstance().isUserLogged()) {
            authenticationButton.setText(R.string.basetestapp_logout);
            // Shows the nickname followed by the id in parentheses, for example "tester (42)".
            loggedUser.setText(String.format("%s (%s)",
                                             AuthenticationUtils.getInstance().getNickname(),
                                             AuthenticationUtils.getInstance().getUserId()));
        } else {
            authenticationButton.setText(R.string.basetestapp_login);
            loggedUser.setText("");
        }
    }

    public void toggleAuthentication(View view) {
        // Logout only asks the data source. The buttons and labels change later, when
        // AuthenticationUtils.onLogoutSuccess reaches the callback.
        if (AuthenticationUtils.getInstance().isUserLogged()) {
            AuthenticationUtils.getInstance().logout();
        } else {
            try {
                Intent intent = new Intent();
                // Restricting the intent to this app's package means only this app's own
                // activities can handle the login URI.
                intent.setPackage(getPackageName());
                intent.setData(AuthenticationUtils.getInstance().getLoginUri());
                startActivity(intent);
            } catch (Exception ex) {
                Snackbar.make(buttonsContainer, ex.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public void addIntentStarter(SingleParameterIntentFactory intentFactory) {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
            R.layout.basetestapp_input_layout, buttonsContainer, false);
        EditText editText = layout.findViewById(R.id.basetestapp_editText);
        // nextInt(99999) gives an id from 0 to 99998. The factory is told that id so it can find
        // this field.
        int id = new Random().nextInt(99999);
        editText.setId(id);
        intentFactory.setInputId(id);
        editText.setHint(intentFactory.getQueryParameterName());
        final Button button = buildButton(intentFactory, layout);
        layout.addView(button);
        LinearLayout.LayoutParams buttonParams =
            (LinearLayout.LayoutParams) button.getLayoutParams();
        // A width of 0 with weight 1 lets the button take the space the field leaves in the row.
        buttonParams.width = 0;
        buttonParams.weight = 1;
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        buttonsContainer.addView(layout);
        intents.add(new IntentXButton(intentFactory, button));
    }

    public void addIntentStarter(CustomLayoutIntentFactory intentFactory,
                                 final int layoutResource) {
        // The custom layout is attached first, so initializeCustomLayout can find its views in the
        // container, and the button is placed after them.
        getLayoutInflater().inflate(layoutResource, buttonsContainer);
        intentFactory.initializeCustomLayout(buttonsContainer);
        final Button button = buildButton(intentFactory, buttonsContainer);
        buttonsContainer.addView(button);
        intents.add(new IntentXButton(intentFactory, button));
    }

    /**
     * A non-static inner class, so it reads the enclosing activity's intents list and views.
     */
    public class BaseAuthenticationCallback implements AuthenticationCallbacks {

        private void updateViewsVisibility(boolean enabled) {
            for (IntentXButton intentXButton : intents) {
                // Only buttons that need authentication are changed; the others keep their enabled
                // state.
                if (intentXButton.factory.requiresAuthentication()) {
                    intentXButton.button.setEnabled(enabled);
                }
            }
            refreshAuthenticationView();
        }

        @Override
        public void onLogin() {
            updateViewsVisibility(true);
        }

        @Override
        public void onLogout() {
            updateViewsVisibility(false);
        }
    }
}
