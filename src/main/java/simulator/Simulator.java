/*
 * Models a simulated device: a named object that owns five packet objects and a fixed hardware
 * address, with a set of tunable settings. The constructor fills every setting from
 * SimulatorDefaults, and callers then read or adjust them through getters and setters. Packet
 * objects are public fields that callers use directly. No method here sends or receives data; the
 * class only holds state.
 */
package simulator;

import app.log.Logger;
import app.util.ByteUtils;
import protocol.frame.Alarm;
import protocol.frame.ConfigPacket;
import protocol.frame.IndexedPacket;
import protocol.frame.PacketHeader;
import protocol.frame.TimestampPacket;

public class Simulator {
  /**
   * Each setting is assigned once in the constructor and afterwards changes only through its
   * setter; name, address and version have no setter.
   */
  private int retryCount;
  private String name;
  private int pollInterval;
  private int updateRate;
  private int packetSize;
  private int timeoutMs;
  private int intervalMs;
  private int levelCount;
  private int filterSize;
  private boolean paused;
  private int priority;
  private boolean verbose;
  private int capacity;
  private int baseValue;
  private boolean active;
  private int channelCount;
  private final int version;
  private int gain;
  private int offset;
  private String address;
  private boolean connected;
  private int scanCount;
  private int delay;
  private boolean enabled;
  private int threshold;
  private int samples;
  private int windowSize;
  private int rangeLimit;
  /**
   * Public and mutable, so callers may read or replace these directly; only batteryInfo also has a
   * setter.
   */
  public TimestampPacket sensors;
  public IndexedPacket controls;
  public PacketHeader storage;
  public ConfigPacket timer;
  /**
   * Class-wide flag shared by every Simulator instance, false by default.
   */
  public static boolean debugEnabled = false;
  public Alarm batteryInfo;

  public Simulator() {
    // The name becomes "ADIP Simulator" through the suffix added in the other constructor.
    this("ADIP");
  }

  /**
   * Packet objects are created fresh per instance, so two simulators never share them. The name
   * gets a " Simulator" suffix, so a null name gives "null Simulator".
   */
  public Simulator(String name) {
    Logger.logDebug("__Simulator Created__");
    this.name = name + " Simulator";
    this.sensors = new TimestampPacket();
    this.controls = new IndexedPacket();
    this.storage = new PacketHeader();
    this.timer = new ConfigPacket();
    this.batteryInfo = new Alarm();
    // Fixed hardware address reported by the simulated device
    byte[] macBytes = new byte[] { (byte) 0xbd, (byte) 0xb, (byte) 0xd7, (byte) 0x9d, (byte) 0xaf, (byte) 0xb3 };
    // Each byte is widened to 0–255 before formatting, so %02X always prints two uppercase hex
    // digits; six bytes give a 17-character colon-separated string.
    this.address = String.format("%02X:%02X:%02X:%02X:%02X:%02X", ByteUtils.toUnsignedInt(macBytes[0]), ByteUtils.toUnsignedInt(macBytes[1]), ByteUtils.toUnsignedInt(macBytes[2]), ByteUtils.toUnsignedInt(macBytes[3]), ByteUtils.toUnsignedInt(macBytes[4]), ByteUtils.toUnsignedInt(macBytes[5]));
    // Accessor names often differ from the field they seed: scanCount takes getStartDelay (10),
    // windowSize takes getMaxTemperature (70), and timeoutMs takes getRangeCeiling (1000).
    this.connected = SimulatorDefaults.isAutoStart();
    this.scanCount = SimulatorDefaults.getStartDelay();
    this.pollInterval = SimulatorDefaults.getIntervalSeconds();
    this.rangeLimit = SimulatorDefaults.getHistorySize();
    this.levelCount = SimulatorDefaults.getPrecision();
    this.updateRate = SimulatorDefaults.getPriority();
    this.filterSize = SimulatorDefaults.getQueueDepth();
    this.paused = SimulatorDefaults.isLoggingEnabled();
    this.threshold = SimulatorDefaults.getBaseLevel();
    this.enabled = SimulatorDefaults.isRepeating();
    this.packetSize = SimulatorDefaults.getPacketLength();
    this.active = SimulatorDefaults.isSecure();
    this.retryCount = SimulatorDefaults.getRetryLimit();
    this.channelCount = SimulatorDefaults.getSampleWindow();
    this.windowSize = SimulatorDefaults.getMaxTemperature();
    this.delay = SimulatorDefaults.getStepSize();
    this.timeoutMs = SimulatorDefaults.getRangeCeiling();
    this.intervalMs = SimulatorDefaults.getHeaderSize();
    this.verbose = SimulatorDefaults.isVerbose();
    this.samples = SimulatorDefaults.getPollCount();
    this.gain = SimulatorDefaults.getChannelLimit();
    this.offset = SimulatorDefaults.getBatchSize();
    this.baseValue = SimulatorDefaults.getMinLevel();
    this.capacity = SimulatorDefaults.getTimeoutSeconds();
    this.priority = SimulatorDefaults.getVersionCode();
    // version is the only final field, so it is fixed at 2 for the object's lifetime.
    this.version = SimulatorDefaults.getRevision();
  }

  /**
   * Same result as calling the one-argument constructor; each call builds a new, independent
   * instance.
   */
  public static Simulator create(String name) {
    return new Simulator(name);
  }

  public int getRetryCount() {
    return this.retryCount;
  }

  /**
   * Stores the value as given, with no range check, like every setter here; a negative count is
   * kept.
   */
  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public String getName() {
    return this.name;
  }

  public int getPollInterval() {
    return this.pollInterval;
  }

  public void setPollInterval(int interval) {
    this.pollInterval = interval;
  }

  public int getUpdateRate() {
    return this.updateRate;
  }

  public void setUpdateRate(int rate) {
    this.updateRate = rate;
  }

  public int getPacketSize() {
    return this.packetSize;
  }

  public void setPacketSize(int size) {
    this.packetSize = size;
  }

  public int getTimeoutMs() {
    return this.timeoutMs;
  }

  public void setTimeoutMs(int ms) {
    this.timeoutMs = ms;
  }

  public int getIntervalMs() {
    return this.intervalMs;
  }

  public void setIntervalMs(int ms) {
    this.intervalMs = ms;
  }

  public int getLevelCount() {
    return this.levelCount;
  }

  public void setLevelCount(int count) {
    this.levelCount = count;
  }

  public int getFilterSize() {
    return this.filterSize;
  }

  public void setFilterSize(int size) {
    this.filterSize = size;
  }

  /**
   * paused starts false, taken from isLoggingEnabled.
   */
  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  public boolean isPaused() {
    return this.paused;
  }

  public int getPriority() {
    return this.priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  /**
   * Replaces the public reference outright; null is stored as is.
   */
  public void setBatteryInfo(Alarm batteryInfo) {
    this.batteryInfo = batteryInfo;
  }

  public void setVerbose(boolean verbose) {
    this.verbose = verbose;
  }

  public boolean isVerbose() {
    return this.verbose;
  }

  public int getCapacity() {
    return this.capacity;
  }

  public void setCapacity(int capacity) {
    this.capacity = capacity;
  }

  public int getBaseValue() {
    return this.baseValue;
  }

  public void setBaseValue(int value) {
    this.baseValue = value;
  }

  /**
   * active starts true, taken from isSecure.
   */
  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return this.active;
  }

  public int getChannelCount() {
    return this.channelCount;
  }

  public int getVersion() {
    return this.version;
  }

  public void setChannelCount(int count) {
    this.channelCount = count;
  }

  public int getGain() {
    return this.gain;
  }

  public void setGain(int gain) {
    this.gain = gain;
  }

  public int getOffset() {
    return this.offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * Every instance returns an equal string, because it is built from the same constant bytes.
   */
  public String getAddress() {
    return this.address;
  }

  /**
   * connected starts true from isAutoStart and changes only here.
   */
  public void setConnected(boolean connected) {
    this.connected = connected;
  }

  public boolean isConnected() {
    return this.connected;
  }

  public int getScanCount() {
    return this.scanCount;
  }

  public void setScanCount(int count) {
    this.scanCount = count;
  }

  public int getDelay() {
    return this.delay;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  /**
   * enabled starts true, taken from isRepeating.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public int getThreshold() {
    return this.threshold;
  }

  public void setThreshold(int threshold) {
    this.threshold = threshold;
  }

  public int getSamples() {
    return this.samples;
  }

  public void setSamples(int samples) {
    this.samples = samples;
  }

  public int getWindowSize() {
    return this.windowSize;
  }

  public void setWindowSize(int size) {
    this.windowSize = size;
  }

  /**
   * rangeLimit starts at 26, taken from getHistorySize.
   */
  public int getRangeLimit() {
    return this.rangeLimit;
  }

  public void setRangeLimit(int limit) {
    this.rangeLimit = limit;
  }
}
