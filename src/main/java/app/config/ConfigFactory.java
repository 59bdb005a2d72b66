package app.config;

/**
 * Factory of the config-id mappers, by controller variant as
 * AdiController.selectAdiType numbers them: AdiP (0) sends the parameter's own index, AdiX (1) and
 * AdiI (2) the ConfigId table, AdiM (3) the fixed pressure-flush ids.
 */
public class ConfigFactory {

    public static ConfigIdMapper create(int variant) {
        switch (variant) {
            case 1:
                return new ConfigIdTable();
            case 2:
                return new SchedulerConfigMapper();
            case 3:
                return new PressureConfigMapper();
            default:
                return new PassthroughConfigMapper();
        }
    }

    public static ConfigIdMapper createCodec(int variant) {
        return create(variant);
    }
}
