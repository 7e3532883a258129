package app.search;

/**
 * A row of a filters sheet's section.
 */
public class Item {
}
