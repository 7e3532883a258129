package fragments;

import androidx.fragment.app.Fragment;

/** The fragment that the onboarding's challenge screens build on. */
public abstract class BaseFragment extends Fragment {
}
