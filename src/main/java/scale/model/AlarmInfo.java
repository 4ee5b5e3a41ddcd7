/*
 * Data holder for one alarm slot: number, hour and minute, on/off state, repeat pattern and a
 * lazy-mode flag, with a setter that limits the slot number.
 */
package scale.model;

/**
 * 闹钟信息封装对象
 */
public class AlarmInfo {

    /**
     * 编号
     */
    public int number;
    /**
     * 闹铃小时
     */
    public int time;

    /**
     * 闹铃分钟
     */
    public int minute;

    /**
     * 是否打开
     */
    public boolean open = false;

    /**
     * 闹钟重复信息
     */
    public int[] repeatInfo;

    /**
     * 是否懒人闹钟
     */
    public boolean lazy = false;

    /**
     * Accepts only 0 to 4; any other value, such as 7 or -1, is stored as 0. Assigning the public
     * field directly skips this check.
     */
    public void setNumber(int number){
        if(number < 0 || number > 4){
            number = 0;
        }

        this.number = number;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("获取到闹钟信息，编号：").append(number).append(",时间：").append(time)
                .append(",分钟：").append(minute).append(",是否打开：").append(open).append(",闹钟重复信息")
                .append(repeatInfo).append(",是否懒人闹钟:").append(lazy);

        return sb.toString();
    }
}
