package com.quanerex.android.flox.engine;

// import app.fenrerio.snackbar.SnackbarBrickViewBuilder;

// import com.quanerex.android.flox.andes_components.andes_badge.badge_dot.AndesBadgeDotBrickData;
// import com.quanerex.android.flox.andes_components.andes_badge.badge_dot.AndesBadgeDotBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_badge.icon.AndesBadgeIconPillBrickData;
// import com.quanerex.android.flox.andes_components.andes_badge.icon.AndesBadgeIconPillBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_badge.pill.AndesBadgePillBrickData;
// import com.quanerex.android.flox.andes_components.andes_badge.pill.AndesBadgePillBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_bottom_sheet.AndesBottomSheetBrickData;
// import com.quanerex.android.flox.andes_components.andes_bottom_sheet.AndesBottomSheetBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_button.AndesButtonBrickData;
// import com.quanerex.android.flox.andes_components.andes_button.AndesButtonBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_button_progress_bar.AndesButtonProgressBarBrickData;
// import com.quanerex.android.flox.andes_components.andes_button_progress_bar.AndesButtonProgressBarBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_card.AndesCardBrickData;
// import com.quanerex.android.flox.andes_components.andes_card.AndesCardBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_carousel.AndesCarouselBrickData;
// import com.quanerex.android.flox.andes_components.andes_carousel.AndesCarouselBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_checkbox.brick.AndesCheckboxBrickBuilder;
// import com.quanerex.android.flox.andes_components.andes_checkbox.model.AndesCheckboxBrickData;
// import com.quanerex.android.flox.andes_components.andes_datepicker.AndesDatepickerBrickData;
// import com.quanerex.android.flox.andes_components.andes_datepicker.AndesDatepickerBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_dropdown.bricks.form.AndesDropdownFormBrickBuilder;
// import com.quanerex.android.flox.andes_components.andes_dropdown.bricks.form.AndesDropdownFormBrickData;
// import com.quanerex.android.flox.andes_components.andes_dropdown.bricks.standalone.AndesDropdownStandaloneBrickData;
// import com.quanerex.android.flox.andes_components.andes_dropdown.bricks.standalone.AndesDropdownStandaloneViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_list.AndesListBrickData;
// import com.quanerex.android.flox.andes_components.andes_list.AndesListBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_message.AndesMessageBrickData;
// import com.quanerex.android.flox.andes_components.andes_message.AndesMessageBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_modal.AndesModalBrickData;
// import com.quanerex.android.flox.andes_components.andes_modal.AndesModalBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_money_amount.AndesMoneyAmountBrickData;
// import com.quanerex.android.flox.andes_components.andes_money_amount.AndesMoneyAmountBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_money_amount_combo.AndesMoneyAmountComboBrickData;
// import com.quanerex.android.flox.andes_components.andes_money_amount_combo.AndesMoneyAmountComboBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_money_amount_discount.AndesMoneyAmountDiscountBrickData;
// import com.quanerex.android.flox.andes_components.andes_money_amount_discount.AndesMoneyAmountDiscountBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_progress_indicator.AndesProgressIndicatorCircularBrickData;
// import com.quanerex.android.flox.andes_components.andes_progress_indicator.AndesProgressIndicatorCircularViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_radiobutton_group.AndesRadioButtonGroupBrickData;
// import com.quanerex.android.flox.andes_components.andes_radiobutton_group.AndesRadioButtonGroupBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_snackbar.AndesSnackbarBrickData;
// import com.quanerex.android.flox.andes_components.andes_switch.AndesSwitchBrickData;
// import com.quanerex.android.flox.andes_components.andes_switch.AndesSwitchBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_textfield.code.AndesTextfieldCodeBrickData;
// import com.quanerex.android.flox.andes_components.andes_textfield.code.AndesTextfieldCodeBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_textfield.simple.AndesTextfieldBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.AndesTextfieldBrickData;
// import com.quanerex.android.flox.andes_components.andes_textfield.split.AndesTextfieldSplitBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_textfield.split.model.AndesTextfieldSplitBrickData;
// import com.quanerex.android.flox.andes_components.andes_textfield.textarea.AndesTextareaBrickData;
// import com.quanerex.android.flox.andes_components.andes_textfield.textarea.AndesTextareaBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_thumbnail.badge.AndesThumbnailBadgeBrickData;
// import com.quanerex.android.flox.andes_components.andes_thumbnail.badge.AndesThumbnailBadgeBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail.AndesThumbnailBrickData;
// import com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail_multiple.AndesCymeVanBrickData;
// import com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail_multiple.AndesCymeVanBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_tooltip.model.AndesTooltipBrickData;
// import com.quanerex.android.flox.andes_components.andes_typography.textlist.model.AndesTypographyTextlistBrickData;
// import com.quanerex.android.flox.andes_components.andes_typography.typography.AndesTypographyBrickViewBuilder;
// import com.quanerex.android.flox.andes_components.andes_typography.typography.model.AndesTypographyBrickData;
// import com.quanerex.android.flox.components.image.FloxImageBrickViewBuilder;
// import com.quanerex.android.flox.components.image.FloxImageData;
// import com.quanerex.android.flox.engine.flox_models.HeaderBrickData;
import com.quanerex.android.flox.engine.flox_models.ModalData;
import com.quanerex.android.flox.engine.flox_models.PaginatedListBrickData;
import com.quanerex.android.flox.engine.flox_models.ScrollableContainerBrickData;
import com.quanerex.android.flox.engine.flox_models.StatusBarBrickData;
import com.quanerex.android.flox.engine.flox_models.StickyBottomViewBrickData;
// import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData;
// import com.quanerex.android.flox.engine.flox_models.forms.FormBrickData;
// import com.quanerex.android.flox.engine.flox_models.loading.LoadingBrickData;
import com.quanerex.android.flox.engine.view_builders.ContainerViewBuilder;
import com.quanerex.android.flox.engine.view_builders.EmptyBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.EmptyViewBuilder;
// import com.quanerex.android.flox.engine.view_builders.HeaderBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.MenuBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.PaginatedListBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.ScrollableContainerBrickViewBuilder;
// import com.quanerex.android.flox.layouting.row.RowBrickData;

// import loading.LoadingBrickViewBuilder;
// import error.ErrorBrickViewBuilder;
// import formview.FormViewBuilder;
// import rowlayout.RowBrickBuilder;
// import flox.andesthumbnail.AndesThumbnailViewBuilder;
// import app.fenrerio.typography.AndesTypographyTextlistViewBuilder;

/**
 * Registers the built-in bricks with their view builders and data classes.
 */
public abstract class BrickRegistry {

    /**
     * Maps each brick type key sent in a screen payload to the builder that renders it and the
     * class its data is read into. Keys are matched exactly, so "list" and "flox:list" would be
     * two separate entries, and renaming a key breaks every payload that still uses the old one.
     */
    public static void registerBrickViewBuilders(Flox.FloxBuilder floxBuilder) {
        // "list" is served by the scrollable container builder, not by a builder named after
        // lists; "flox:andes_list" is a different brick with its own data class.
        floxBuilder.addViewBuilder("list", ScrollableContainerBrickViewBuilder.class, ScrollableContainerBrickData.class);
        floxBuilder.addViewBuilder("paginated_list", PaginatedListBrickViewBuilder.class, PaginatedListBrickData.class);
        // Wait on their classes, still in out-of-build.txt:
        // floxBuilder.addViewBuilder("loading", LoadingBrickViewBuilder.class, LoadingBrickData.class);
        // Object.class as the data type means this brick carries no typed payload, so any data
        // sent with it is not read into a dedicated model.
        floxBuilder.addViewBuilder("flox_empty", EmptyBrickViewBuilder.class, Object.class);
        // The key "container" goes to the menu builder, while the container builder is used for
        // "modal" below; keep these pairings when reordering or renaming.
        floxBuilder.addViewBuilder("container", MenuBrickViewBuilder.class, Object.class);

        // floxBuilder.addViewBuilder("error", ErrorBrickViewBuilder.class, ErrorBrickData.class);

        floxBuilder.addViewBuilder("modal", ContainerViewBuilder.class, ModalData.class);
        // floxBuilder.addViewBuilder("header", HeaderBrickViewBuilder.class, HeaderBrickData.class);
        // This only registers a data type, with no view builder, so a "status_bar" brick is parsed
        // but nothing in this list draws it.
        floxBuilder.addDataType("status_bar", StatusBarBrickData.class);
        // This builder is named as an empty view, so the sticky bottom content is held in its data
        // class rather than drawn by a builder of its own.
        floxBuilder.addViewBuilder("sticky_bottom_view", EmptyViewBuilder.class, StickyBottomViewBrickData.class);

        // Keys from here on without the "flox:" prefix and those with it are both live; a new
        // brick must use the exact key the payloads send.
        // floxBuilder.addViewBuilder("andes_card", AndesCardBrickViewBuilder.class, AndesCardBrickData.class);
        // floxBuilder.addViewBuilder("andes_modal", AndesModalBrickViewBuilder.class, AndesModalBrickData.class);
        // floxBuilder.addViewBuilder("andes_button", AndesButtonBrickViewBuilder.class, AndesButtonBrickData.class);
        // floxBuilder.addViewBuilder("andes_progress_indicator_circular", AndesProgressIndicatorCircularViewBuilder.class, AndesProgressIndicatorCircularBrickData.class);
        // The snackbar builder comes from a different package than the snackbar data class, so
        // moving either one means updating this pairing by hand.
        // floxBuilder.addViewBuilder("andes_snackbar", SnackbarBrickViewBuilder.class, AndesSnackbarBrickData.class);
        // floxBuilder.addViewBuilder("andes_button_progress_bar", AndesButtonProgressBarBrickViewBuilder.class, AndesButtonProgressBarBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_bottom_sheet", AndesBottomSheetBrickViewBuilder.class, AndesBottomSheetBrickData.class);
        // floxBuilder.addViewBuilder("flox:row", RowBrickBuilder.class, RowBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_textfield", AndesTextfieldBrickViewBuilder.class, AndesTextfieldBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_textfield_code", AndesTextfieldCodeBrickViewBuilder.class, AndesTextfieldCodeBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_textarea", AndesTextareaBrickViewBuilder.class, AndesTextareaBrickData.class);
        // floxBuilder.addViewBuilder("flox:form", FormViewBuilder.class, FormBrickData.class);
        // The dropdown has two separate keys, one for use inside a form and one standalone, each
        // with its own builder and data class; they cannot be merged without changing the
        // payloads.
        // floxBuilder.addViewBuilder("flox:andes_dropdown_form",
                // AndesDropdownFormBrickBuilder.class, AndesDropdownFormBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_dropdown_standalone",
                // AndesDropdownStandaloneViewBuilder.class,
                // AndesDropdownStandaloneBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_message", AndesMessageBrickViewBuilder.class, AndesMessageBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_switch", AndesSwitchBrickViewBuilder.class, AndesSwitchBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_checkbox", AndesCheckboxBrickBuilder.class, AndesCheckboxBrickData.class);
        // The thumbnail builder is imported from a package outside the thumbnail data's package,
        // unlike the multiple and badge thumbnail variants below.
        // floxBuilder.addViewBuilder("flox:andes_thumbnail", AndesThumbnailViewBuilder.class, AndesThumbnailBrickData.class);
        // floxBuilder.addViewBuilder("flox:image", FloxImageBrickViewBuilder.class, FloxImageData.class);
        // floxBuilder.addViewBuilder("flox:andes_thumbnail_multiple", AndesCymeVanBrickViewBuilder.class, AndesCymeVanBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_thumbnail_badge", AndesThumbnailBadgeBrickViewBuilder.class, AndesThumbnailBadgeBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_badge_dot", AndesBadgeDotBrickViewBuilder.class, AndesBadgeDotBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_list", AndesListBrickViewBuilder.class, AndesListBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_textfield_split", AndesTextfieldSplitBrickViewBuilder.class, AndesTextfieldSplitBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_radio_button_group", AndesRadioButtonGroupBrickViewBuilder.class, AndesRadioButtonGroupBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_badge_pill", AndesBadgePillBrickViewBuilder.class, AndesBadgePillBrickData.class);
        // The key reads "andes_badge_icon", but the classes are the icon pill variant; the key is
        // what payloads match on.
        // floxBuilder.addViewBuilder("flox:andes_badge_icon", AndesBadgeIconPillBrickViewBuilder.class, AndesBadgeIconPillBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_typography", AndesTypographyBrickViewBuilder.class, AndesTypographyBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_textlist", AndesTypographyTextlistViewBuilder.class, AndesTypographyTextlistBrickData.class);
        // The tooltip registers only a data type with no view builder, matching the tooltip show
        // and dismiss events in the event performer registry.
        // floxBuilder.addDataType("flox:andes_tooltip", AndesTooltipBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_money_amount", AndesMoneyAmountBrickViewBuilder.class, AndesMoneyAmountBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_money_amount_combo", AndesMoneyAmountComboBrickViewBuilder.class, AndesMoneyAmountComboBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_carousel", AndesCarouselBrickViewBuilder.class, AndesCarouselBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_datepicker", AndesDatepickerBrickViewBuilder.class, AndesDatepickerBrickData.class);
        // floxBuilder.addViewBuilder("flox:andes_money_amount_discount", AndesMoneyAmountDiscountBrickViewBuilder.class, AndesMoneyAmountDiscountBrickData.class);

    }
}
