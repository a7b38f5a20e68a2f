package classical.gaming.EscapeToUnknown.core;

public class StatsFactory {
}
