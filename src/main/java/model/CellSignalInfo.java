package model;

/**
 * Signal of one SIM slot as read by SystemUtils.getCellSignalLevels. A slot with no registered
 * cell keeps level -1 and network type 0.
 */
public class CellSignalInfo {
    public int level = -1;
    public int networkType;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setType(int networkType) {
        this.networkType = networkType;
    }
}
