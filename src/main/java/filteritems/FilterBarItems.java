package filteritems;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter bar's chips, by their titles.
 */
public class FilterBarItems {
    public final List<String> titles = new ArrayList<>();
}
