precision mediump float;
void main(){gl_FragColor=vec4(0.1,0.12,0.2,1.0);}
