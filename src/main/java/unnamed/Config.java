package unnamed;

/**
 * The name most files use for GameConfig; it adds nothing.
 */
public class Config extends GameConfig {
}
