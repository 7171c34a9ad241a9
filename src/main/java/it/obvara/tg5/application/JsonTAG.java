package it.obvara.tg5.application;

/**
 * Classe con tag della sezione da caricare
 */
public class JsonTAG {

    /*CUSTOMIZZATI*/
    public static final String SPACE_TYPE_GENERICO      = "generico";
    public static final String SPACE_TYPE_SLIDER        = "slider";

}
