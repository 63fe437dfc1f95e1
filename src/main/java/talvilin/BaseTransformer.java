package talvilin;

/**
 * What TransitionEffect holds for an effect code: a PageTransformer or a ViewGroupTransformer.
 */
public interface BaseTransformer {
}
