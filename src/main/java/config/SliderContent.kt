package config

/**
 * The ad's slider settings as the ADN template keeps them (the main slider's config answers it);
 * written from MainSliderConfigDTO and AdnTemplate, which name it.
 */
interface SliderContent
